package app.core;

import com.rensabex.fieldassistant.models.Asset;

import java.util.List;

/**
 * Deletes the loader's selected RF nodes and reports how many went, or asks for a refresh when
 * the delete failed.
 */
final class AssetDeleteJob implements Runnable {
    private final AssetSelection loader;
    private final RfNodeStorage storage;
    private final AssetListFragment fragment;

    AssetDeleteJob(AssetSelection loader, RfNodeStorage storage, AssetListFragment fragment) {
        this.loader = loader;
        this.storage = storage;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List<Asset> selected = loader.getSelectedAssets();
        // The count reported is the size of the list handed to delete, not a count from storage.
        if (storage.deleteRfNodes(selected)) {
            fragment.onDeleted(selected.size());
        } else {
            fragment.onComplete();
        }
    }
}
