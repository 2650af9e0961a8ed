/*
 * Click handler that dismisses the wrapper dialog it was built with; it needs a non-null dialog.
 */
package app.core;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    private final AlertDialogWrapper dialog;

    public DismissClickListener(AlertDialogWrapper dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
