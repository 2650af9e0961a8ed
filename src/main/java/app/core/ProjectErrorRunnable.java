package app.core;

/**
 * Carries an error code so the activity can report it on the thread it is posted to.
 */
final class ProjectErrorRunnable implements Runnable {
    private final ProjectListActivity owner;
    private final int errorCode;

    public ProjectErrorRunnable(ProjectListActivity owner, int errorCode) {
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // The code captured when posted is passed unchanged to the static handler.
        ProjectListActivity.showProjectError(this.owner, this.errorCode);
    }
}
