package app.core;

/**
 * Posted task that refreshes the project list.
 */
final class ReloadRunnable implements Runnable {
    private final ProjectListActivity owner;

    public ReloadRunnable(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ProjectListActivity.showLampTypeImportSuccess(this.owner);
    }
}
