package app.core;

/**
 * Posted task that reloads the project list.
 */
final class RefreshRunnable2 implements Runnable {
    private final ProjectListActivity owner;

    public RefreshRunnable2(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProjectListActivity.refreshProjectList(this.owner);
    }
}
