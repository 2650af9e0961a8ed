/*
 * Forwards a click on the navigation view to the owning activity's static handler, passing that
 * activity along.
 */
package app.core;

import android.view.View;

final class BarcodeScanNavigationListener implements View.OnClickListener {
    private final BarcodeScanActivity owner;

    public BarcodeScanNavigationListener(BarcodeScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BarcodeScanActivity.onNavigationClicked(owner);
    }
}
