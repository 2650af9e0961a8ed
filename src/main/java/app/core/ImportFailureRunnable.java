package app.core;

/**
 * Carries an import error message to the activity, typically posted to the UI thread.
 */
final class ImportFailureRunnable implements Runnable {
    private final ProjectListActivity owner;
    /**
     * Captured at construction so the message lasts until the posted runnable runs.
     */
    private final String message;

    public ImportFailureRunnable(ProjectListActivity owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ProjectListActivity.showProjectImportFailure(this.owner, this.message);
    }
}
