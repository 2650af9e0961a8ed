/*
 * Adapts the project controller's import-error callback into a static call on the project list
 * activity, passing the held activity and the message.
 */
package app.core;

/**
 * Passes an import error message to the activity.
 */
final class ImportErrorForwarder implements ProjectController.ImportErrorCallback {
    private final ProjectListActivity owner;

    public ImportErrorForwarder(ProjectListActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onImportError(String message) {
        ProjectListActivity.postImportError(this.owner, message);
    }
}
