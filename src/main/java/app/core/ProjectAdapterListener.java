/*
 * Handles taps on the project list for ProjectListActivity. A short tap records the chosen project
 * for analytics and opens the barcode list. A long tap builds a delete confirmation dialog and
 * stores it in the activity's deleteDialog field. Both of its buttons report back to the
 * activity's onClick.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Project;
import o.AnalyticsTracker.NamedData;

final class ProjectAdapterListener implements ProjectAdapter.ProjectActionListener {
    private ProjectListActivity activity;

    ProjectAdapterListener(final ProjectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final int position) {
        Analytics.setSelectedProject(this.activity.projects.get(position));
        Analytics.track(new NamedData("Click Project", null));
        this.activity.launchActivity(this.activity, BarcodeListController.class, false);
    }

    @Override
    public final void onItemLongClick(View v, final int position) {
        // The row is marked selected while the dialog is built, and the mark is cleared again
        // before this method returns.
        v.setSelected(true);
        final Project project = this.activity.projects.get(position);

        View deleteProjectDialog = LayoutInflater.from(this.activity).inflate(R.layout.project_delete_dialog, null);
        // build alert dialog
        if (this.activity.deleteDialog != null) {
            this.activity.deleteDialog.dismiss();
        }
        this.activity.deleteDialog = DialogFactory.createDialog(this.activity, deleteProjectDialog);
        TextView projectName = deleteProjectDialog.findViewById(R.id.delete_message);
        projectName.setText("Delete " + project.getProjectName());
        Button deleteCancelButton = deleteProjectDialog.findViewById(R.id.delete_cancel);
        Button deleteConfirmButton = deleteProjectDialog.findViewById(R.id.delete_confirm);
        // The list position travels as the button tag. ProjectListActivity.onClick reads it back
        // with (int) v.getTag() to pick the project to delete, so it indexes the same projects
        // list used here.
        deleteConfirmButton.setTag(position);
        deleteCancelButton.setOnClickListener(activity);
        deleteConfirmButton.setOnClickListener(activity);
        v.setSelected(false);
    }
}
