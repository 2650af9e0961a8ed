/*
 * Saves a new project on whichever thread runs it. On success it asks the controller to reload the
 * project list, and the reload delivers its result through the same callback. A failed save
 * reports error code 3 and skips the reload.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.Project;

public final class AddProjectTask implements Runnable {
    private final ProjectController controller;
    private final ProjectStorage dao;
    private final Project project;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        if (dao.saveNewProject(project)) {
            if (AppConfig.DebugConfig.enabled)
                Log.i("ProjectController", "Add Project To Database Success");

            controller.loadProjects(dao, callback);
        } else
            callback.onError(3);
    }

    public AddProjectTask(ProjectController controller, ProjectStorage dao, Project project, ProjectController.ProjectUpdateCallback callback) {
        this.controller = controller;
        this.dao = dao;
        this.project = project;
        this.callback = callback;
    }
}
