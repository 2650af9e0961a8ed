package app.core;

/**
 * Runnable that reloads all projects, stores them on the controller and passes the same list to
 * the callback.
 */
final class RefreshProjectListTask implements Runnable {
    private final ProjectController controller;
    private final ProjectStorage dao;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        ProjectController controller = this.controller;
        ProjectStorage dao = this.dao;
        ProjectController.ProjectUpdateCallback callback = this.callback;

        controller.projectList = dao.getProjectList();

        callback.onProjectsLoaded(controller.projectList);
    }

    public RefreshProjectListTask(ProjectController controller, ProjectStorage dao, ProjectController.ProjectUpdateCallback callback) {
        this.controller = controller;
        this.dao = dao;
        this.callback = callback;
    }
}
