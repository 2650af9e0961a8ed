package app.core;

import com.rensabex.fieldassistant.models.Asset;

import java.util.ArrayList;
import java.util.List;

import o.AnalyticsTracker.DataTable;

/**
 * Background jobs that read a project's assets for the asset list.
 */
final class AssetJobs {

    /** Tells the listener whether the loader's project already has a cabinet. */
    static final class LoadJob implements Runnable {
        private final AssetSelection loader;
        private final CabinetStorage storage;
        private final AssetSelection.CabinetCheckListener listener;

        LoadJob(AssetSelection loader, CabinetStorage storage, AssetSelection.CabinetCheckListener listener) {
            this.loader = loader;
            this.storage = storage;
            this.listener = listener;
        }

        @Override
        public void run() {
            // True when the project has at least one cabinet asset; getCabinetAssets must not
            // return null here.
            listener.onCabinetChecked(!storage.getCabinetAssets(loader.project.getProjectId()).isEmpty());
        }
    }

    /**
     * Reads the project's cabinets, then its RF nodes, into the loader and into the project's
     * asset list, keeping selected the assets that were selected before, and reports completion.
     */
    static final class ReloadJob implements Runnable {
        private final AssetSelection loader;
        private final AssetSelection.CompleteCallback callback;

        ReloadJob(AssetSelection loader, AssetSelection.CompleteCallback callback) {
            this.loader = loader;
            this.callback = callback;
        }

        @Override
        public void run() {
            int projectId = loader.project.getProjectId();
            // Copied into a new list so the RF nodes can be appended without changing the list
            // storage returned.
            List<Asset> assets = new ArrayList<>(new CabinetStorage(new DataTable(loader.activity)).getCabinetAssets(projectId));
            List<Asset> rfNodes = new RfNodeStorage(new DataTable(loader.activity)).getRfNodeAssets(projectId);
            // Storage may return null for RF nodes; only the cabinets are kept then.
            if (rfNodes != null) {
                assets.addAll(rfNodes);
            }
            for (Asset asset : assets) {
                for (Asset old : loader.assets) {
                    // A new asset stays selected only when both its id and its asset type match an
                    // old selected one.
                    if (old.isSelected() && old.getId() == asset.getId() && old.getAssetType().equals(asset.getAssetType())) {
                        asset.setSelected(true);
                    }
                }
            }
            // The loader keeps this list and the project gets its own copy, so adding to or
            // removing from one leaves the other as it was.
            loader.assets = assets;
            loader.project.setAssetList(new ArrayList<>(assets));
            callback.onComplete();
        }
    }
}
