package app.core;

/**
 * Carries a progress value so the activity can update it on the thread it is posted to.
 */
final class ProgressRunnable implements Runnable {
    private final ProjectListActivity owner;
    private final int progress;

    public ProgressRunnable(ProjectListActivity owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProjectListActivity.showProjectError(this.owner, this.progress);
    }
}
