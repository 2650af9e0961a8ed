package app.core;

/**
 * Carries the failure and the progress reached so the activity can report both together.
 */
final class FailureRunnable implements Runnable {
    private final ProjectListActivity owner;
    private final Exception error;
    private final int progress;

    public FailureRunnable(ProjectListActivity owner, Exception error, int progress) {
        this.owner = owner;
        this.error = error;
        this.progress = progress;
    }

    @Override
    public final void run() {
        ProjectListActivity.showFileOpenError(this.owner, this.error, this.progress);
    }
}
