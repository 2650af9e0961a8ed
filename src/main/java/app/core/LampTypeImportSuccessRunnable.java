package app.core;

/**
 * Posted task that reports a finished lamp-type import to the activity.
 */
final class LampTypeImportSuccessRunnable implements Runnable {
    private final ProjectListActivity owner;

    public LampTypeImportSuccessRunnable(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Passes the activity captured at construction to the static success handler.
        ProjectListActivity.showLampTypeImportSuccess(this.owner);
    }
}
