package app.core;

/**
 * Posted task that refreshes the project list view.
 */
final class UpdateRunnable implements Runnable {
    private final ProjectListActivity owner;

    public UpdateRunnable(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProjectListActivity.showLampTypeImportFailure(this.owner);
    }
}
