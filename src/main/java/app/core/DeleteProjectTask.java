/*
 * Deletes a project row, then backs up its project file by file name and reloads the list through
 * the controller, so the callback receives the refreshed projects. A failed delete skips both the
 * backup and the reload and reports code 1.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.Project;

public final class DeleteProjectTask implements Runnable {
    private final ProjectController controller;
    private final ProjectStorage dao;
    private final Project project;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        if (dao.deleteProject(project)) {
            // The backup runs only once the row is removed.
            ProjectFileManager.backupProject(project.getProjectFileName());
            controller.loadProjects(dao, callback);
        } else {
            if (AppConfig.DebugConfig.enabled)
                Log.d("ProjectController", "Failed to delete project from database");

            callback.onError(1);
        }
    }

    public DeleteProjectTask(ProjectController controller, ProjectStorage dao, Project project, ProjectController.ProjectUpdateCallback callback) {
        this.controller = controller;
        this.dao = dao;
        this.project = project;
        this.callback = callback;
    }
}
