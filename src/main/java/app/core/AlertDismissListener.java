/*
 * Click handler that gives the dialog it was built with to the project list activity's
 * cancel-creation routine.
 */
package app.core;

import android.app.AlertDialog;
import android.view.View;

final class AlertDismissListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public AlertDismissListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ProjectListActivity.cancelProjectCreation(this.dialog);
    }
}
