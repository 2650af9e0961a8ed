package app.core;

import android.app.Dialog;
import android.view.View;

/**
 * Confirm action: the dialog is closed first, then the callback runs.
 */
final class ConfirmClickListener implements View.OnClickListener {
    private final AlertDialogWrapper dialog;
    private final DialogHelper.ConfirmCallback callback;

    public ConfirmClickListener(AlertDialogWrapper dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        DialogHelper.ConfirmCallback callback = this.callback;
        // A null dialog is allowed; the callback still runs.
        if (dialog != null) {
            dialog.dismiss();
        }

        callback.onConfirm();
    }
}
