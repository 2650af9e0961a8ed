/*
 * Reloads projects from storage and caches them on the controller's shared projectList field. It
 * then passes that same list to the callback and has no error path.
 */
package app.core;

final class RefreshProjectListTask implements Runnable {
    private final ProjectController controller;
    private final ProjectStorage dao;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        // The list is assigned before the callback, so controller reads match what the callback
        // receives.
        this.controller.projectList = this.dao.getProjectList();

        this.callback.onProjectsLoaded(this.controller.projectList);
    }

    public RefreshProjectListTask(ProjectController controller, ProjectStorage dao, ProjectController.ProjectUpdateCallback callback) {
        this.controller = controller;
        this.dao = dao;
        this.callback = callback;
    }
}
