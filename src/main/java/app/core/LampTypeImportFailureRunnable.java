package app.core;

/**
 * Posted task that reports a failed lamp-type import to the activity.
 */
final class LampTypeImportFailureRunnable implements Runnable {
    /**
     * The activity handed to the static failure handler when this task runs.
     */
    private final ProjectListActivity owner;

    public LampTypeImportFailureRunnable(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Passes the activity captured at construction to the static handler.
        ProjectListActivity.showLampTypeImportFailure(this.owner);
    }
}
