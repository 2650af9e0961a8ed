/*
 * OK-button handler for a confirmation dialog. It dismisses the dialog when one was given and then
 * always calls the callback's onConfirm, so the confirmation still runs with a null dialog.
 */
package app.core;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    private final AlertDialogWrapper dialog;
    private final DialogHelper.ConfirmCallback callback;

    public ConfirmClickListener(AlertDialogWrapper dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        this.callback.onConfirm();
    }
}
