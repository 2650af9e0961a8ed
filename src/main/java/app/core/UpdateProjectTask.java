/*
 * Writes a changed project row through ProjectStorage on whichever thread runs it. Unlike the add
 * and delete tasks, it holds no controller. A failed write is logged in debug builds and reported
 * as error code 2.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.Project;

/**
 * Runnable that writes project changes; success is reported through onProjectUpdated with no list reload.
 */
final class UpdateProjectTask implements Runnable {
    private final ProjectStorage dao;
    private final Project project;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        if (dao.updateProject(project))
            callback.onProjectUpdated();
        else {
            if (AppConfig.DebugConfig.enabled)
                Log.d("ProjectController", "Failed to update project from database");

            callback.onError(2);
        }
    }

    public UpdateProjectTask(ProjectStorage dao, Project project, ProjectController.ProjectUpdateCallback callback) {
        this.dao = dao;
        this.project = project;
        this.callback = callback;
    }
}
