/*
 * Click handler that forwards each click to the barcode list controller's close handling for the
 * controller it holds.
 */
package app.core;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    private final BarcodeListController owner;

    public CloseClickListener(BarcodeListController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view ) {
        BarcodeListController.handleClose(this.owner);
    }
}
