package app.core;

import android.view.View;

/**
 * Cancel action: the dialog is closed first, then the callback runs.
 */
final class DialogCancelClickListener implements View.OnClickListener {
    private final AlertDialogWrapper dialog;
    private final DialogHelper.ConfirmCallback callback;

    public DialogCancelClickListener(AlertDialogWrapper dialog, DialogHelper.ConfirmCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
        // The callback runs after dismissal, so it never sees this dialog still on screen.
        this.callback.onCancel();
    }
}
