/*
 * Starts project work on new threads: loading through a given ProjectStorage, importing from a
 * stream, and updating one project. Each job runs as its own task, and the callbacks it reports
 * through are declared here. The import and update paths build their own ProjectStorage over a
 * DataTable for this controller's context. The load and import tasks receive this controller
 * itself, along with its projectList and context.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import com.rensabex.fieldassistant.models.Project;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import o.AnalyticsTracker.DataTable;

public final class ProjectController {
    public List<Project> projectList;
    public final Context context;

    public ProjectController(Context context) {
        this.projectList = new ArrayList<>();
        this.context = context;
    }

    public final void loadProjects(ProjectStorage projectStorage, ProjectUpdateCallback callback) {
        // Fails fast on a null callback before any thread starts. importProjects and updateProject
        // make no such check.
        if (callback == null)
            throw new RuntimeException("ProjectUpdateCallback should not be null.");

        if (AppConfig.DebugConfig.enabled) {
            Log.i("ProjectController", "UpdateProjectListCalled");
        }

        new Thread(new RefreshProjectListTask(this, projectStorage, callback)).start();
    }

    public final void importProjects(InputStream inputStream, ImportErrorCallback errorCallback, ProjectUpdateCallback callback) {
        ProjectStorage storage = new ProjectStorage(new DataTable(context));
        new Thread(new ImportProjectTask(this, storage, inputStream, errorCallback, callback)).start();
    }

    public final void updateProject(Project project, ProjectUpdateCallback callback) {
        ProjectStorage storage = new ProjectStorage(new DataTable(context));
        new Thread(new UpdateProjectTask(storage, project, callback)).start();
    }

    public interface ProgressListener {
        void onProgress(int progress);

        void onMessage(String message);

        void onFinished();
    }

    public interface ImportErrorCallback {
        void onImportError(String message);
    }

    /**
     * onProjectUpdated reports a stored update; onProjectsLoaded hands over a loaded list.
     */
    public interface ProjectUpdateCallback extends ErrorCodeListener {
        void onProjectUpdated();

        void onProjectsLoaded(List<Project> projects);
    }
}
