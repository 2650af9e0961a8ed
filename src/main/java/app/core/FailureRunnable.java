package app.core;

/**
 * Carries the failure and the request code so the activity can report both together.
 */
final class FailureRunnable implements Runnable {
    private final ProjectListActivity owner;
    private final Exception error;
    private final int requestCode;

    public FailureRunnable(ProjectListActivity owner, Exception error, int requestCode) {
        this.owner = owner;
        this.error = error;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        ProjectListActivity.showFileOpenError(this.owner, this.error, this.requestCode);
    }
}
