/*
 * Forwards a click on its view to ScanActivity.onNavigationClicked for the screen it was built
 * with.
 */
package app.core;

import android.view.View;

final class NavigationClickListener implements View.OnClickListener {
    private final ScanActivity owner;

    public NavigationClickListener(ScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onNavigationClicked(owner);
    }
}
