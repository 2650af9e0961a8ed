package app.core;

import com.rensabex.fieldassistant.models.Project;

import java.util.List;

/**
 * Completes a project save. onProjectUpdated is the success signal, and the other callbacks do
 * nothing.
 */
final class ProjectSaveCallback implements ProjectController.ProjectUpdateCallback {
    private EditCabinetFragment owner;

    ProjectSaveCallback(EditCabinetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onProjectsLoaded(List<Project> projects) {
    }

    @Override
    public final void onProjectUpdated() {
        if (owner.cabinet != null) {
            // The copy is written into the project again before the activity closes with an
            // updated status. This assumes a current project still exists.
            Analytics.getCurrentProject().updateAsset(owner.cabinet);
        }
        EditCabinetFragment.finishWithUpdatedStatus(owner);
    }

    @Override
    public final void onError(int errorCode) {
    }
}
