package app.core;

import com.rensabex.fieldassistant.models.Project;

import java.util.List;

/**
 * Posted task that puts the loaded projects into the activity's list and reloads the project list,
 * both on the UI thread that the adapter reads the list on.
 */
final class ProjectListRefillRunnable implements Runnable {
    private final ProjectListActivity owner;
    private final List<Project> loaded;

    public ProjectListRefillRunnable(ProjectListActivity owner, List<Project> loaded) {
        this.owner = owner;
        // The loaded list is kept by reference. Its contents are copied into projects only when
        // the task runs.
        this.loaded = loaded;
    }

    @Override
    public final void run() {
        // The list is emptied and refilled in place rather than replaced, because the adapter
        // holds the same reference.
        this.owner.projects.clear();
        this.owner.projects.addAll(this.loaded);
        // The list is refreshed after the refill, so it shows the new contents.
        ProjectListActivity.refreshProjectList(this.owner);
    }
}
