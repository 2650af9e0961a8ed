/*
 * Imports a project from a stream. It parses the stream into a StarSenseConfig, converts that into
 * a Project against the existing list, and saves it. It then stores each asset and delivers the
 * reloaded list. Parse and conversion problems reach errorCallback as message strings, while an
 * empty list after saving goes to callback.onError with code 3. Each asset is written through a
 * new storage object built on the controller's context.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;
import com.rensabex.fieldassistant.xmlmodels.StarSenseConfig;

import java.io.InputStream;
import java.util.List;
import o.AnalyticsTracker.DataTable;

final class ImportProjectTask implements Runnable {
    private final ProjectController controller;
    private final ProjectStorage dao;
    private final InputStream stream;
    private final ProjectController.ImportErrorCallback errorCallback;
    private final ProjectController.ProjectUpdateCallback callback;

    @Override
    public void run() {
        // The list is read before conversion because convertToProject takes the current projects
        // as input.
        List<Project> projectList = dao.getProjectList();
        StarSenseConfig config = ProjectFileManager.readStarSenseConfig(stream);
        Project project = null;

        try {
            if (config == null) {
                // File data is wrong
                errorCallback.onImportError("Content of the file is wrong. Please check.");
                return;
            }
            project = ProjectFileManager.convertToProject(config, projectList);
        } catch (ProjectConverter.ConversionException e) {
            String log = e.getMessage();

            if (AppConfig.DebugConfig.enabled)
                Log.d("ProjectController", log);
        }

        if (project != null) {
            String log = "Saved Project File Name :" + project.getProjectFileName();

            if (AppConfig.DebugConfig.enabled)
                Log.i("ProjectController", log);

            // A failed save is reported through the error callback.
            if (dao.saveNewProject(project)) {
                if (AppConfig.DebugConfig.enabled)
                    Log.i("ProjectController", "Add Project To Database Success");

                // The list is reloaded after the save and cached on the controller, so the
                // controller's shared list includes the imported project.
                projectList = dao.getProjectList();
                controller.projectList = projectList;

                if (projectList.isEmpty()) {
                    if (AppConfig.DebugConfig.enabled)
                        Log.w("ProjectController", "List fetched is null");

                    callback.onError(3);
                } else {
                    Analytics.setCurrentProject(project);

                    List<Asset> assetList = project.getAssetList();

                    if ((assetList != null) && !assetList.isEmpty()) {
                        for (Asset asset : assetList) {
                            // The getClass comparison matches RfNode exactly. Every other asset,
                            // including any RfNode subclass, takes the Cabinet branch and is cast
                            // to Cabinet.
                            if (asset.getClass() == RfNode.class) {
                                RfNode rfNode = ((RfNode) asset);

                                // The asset type is set explicitly before each imported asset is
                                // stored.
                                rfNode.setAssetType(Asset.AssetType.RF_NODE);

                                RfNodeStorage rfNodeStorage = new RfNodeStorage(new DataTable(controller.context));

                                rfNodeStorage.addRfNode(rfNode);
                            } else {
                                if (AppConfig.DebugConfig.enabled)
                                    Log.d("ExportImportConverter", "Cabinet Added to db : ");

                                Cabinet cabinet = ((Cabinet) asset);

                                cabinet.setAssetType(Asset.AssetType.CABINET);

                                CabinetStorage cabinetStorage = new CabinetStorage(new DataTable(controller.context));

                                cabinetStorage.addCabinetAsset(cabinet);
                            }
                        }
                    }

                    // The callback is reached only after the asset loop has run over every asset
                    // of the imported project.
                    callback.onProjectsLoaded(projectList);
                }
            } else
                errorCallback.onImportError("Project addition failed.");
        } else
            errorCallback.onImportError("Content of the file is wrong. Please check.");
    }

    public ImportProjectTask(ProjectController controller, ProjectStorage dao, InputStream stream, ProjectController.ImportErrorCallback errorCallback, ProjectController.ProjectUpdateCallback callback) {
        this.controller = controller;
        this.dao = dao;
        this.stream = stream;
        this.errorCallback = errorCallback;
        this.callback = callback;
    }
}
