package app.core;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

/**
 * Hands the input field and its dialog to the activity when the new project name is confirmed.
 */
final class CreateProjectListener implements View.OnClickListener {
    private final ProjectListActivity owner;
    private final EditText input;
    private final AlertDialog dialog;

    public CreateProjectListener(ProjectListActivity owner, EditText input, AlertDialog dialog) {
        this.owner = owner;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The dialog is not dismissed here; whether it closes is left to createProject.
        ProjectListActivity.createProject(this.owner, this.input, this.dialog);
    }
}
