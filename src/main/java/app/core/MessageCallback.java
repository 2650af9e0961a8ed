package app.core;

/**
 * Passes the entered name from the prompt to the activity.
 */
final class MessageCallback implements ProjectController.NameCallback {
    private final ProjectListActivity owner;

    public MessageCallback(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(String message) {
        ProjectListActivity.postImportError(this.owner, message);
    }
}
