/*
 * Forwards a click on its view to ScanActivity.onFlashClicked for the screen it was built with.
 */
package app.core;

import android.view.View;

final class FlashClickListener implements View.OnClickListener {
    private final ScanActivity owner;

    public FlashClickListener(ScanActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ScanActivity.onFlashClicked(owner);
    }
}
