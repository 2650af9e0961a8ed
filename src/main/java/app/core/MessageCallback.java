package app.core;

/**
 * Passes the entered name from the prompt to the activity.
 */
final class MessageCallback implements ProjectController.ImportErrorCallback {
    private final ProjectListActivity owner;

    public MessageCallback(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onImportError(String message) {
        ProjectListActivity.postImportError(this.owner, message);
    }
}
