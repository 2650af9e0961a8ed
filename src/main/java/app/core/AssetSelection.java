/*
 * Holds one project's assets together with the activity that shows them. It reads and changes each
 * asset's own selected flag, so no separate selection set is kept. The nested interfaces are
 * callback shapes for asset work done elsewhere.
 */
package app.core;

import android.app.Activity;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Project;

import java.util.ArrayList;
import java.util.List;

public final class AssetSelection {

    public List<Asset> assets;
    public Activity activity;
    public Project project;

    public AssetSelection(Activity activity, Project project) {
        this.assets = new ArrayList<>();
        this.activity = activity;
        this.project = project;
    }

    /**
     * Builds a new list on each call and keeps the order of the assets. An empty assets list gives
     * an empty result, never null.
     */
    public final ArrayList<Asset> getSelectedAssets() {
        ArrayList<Asset> selectedAssets = new ArrayList<>();
        for (Asset asset : assets) {
            if (asset.isSelected()) {
                selectedAssets.add(asset);
            }
        }
        return selectedAssets;
    }

    /**
     * Only ever sets flags to true, so assets of other types keep whatever selection they already
     * had.
     */
    public final void selectRfNodes() {
        for (Asset asset : assets) {
            if (asset.getAssetType().equals(Asset.AssetType.RF_NODE)) {
                asset.setSelected(true);
            }
        }
    }

    public interface DoneCallback extends ErrorCodeListener {
        void onDone();
    }

    public interface CompleteCallback extends ErrorCodeListener {
        void onComplete();
    }

    public interface CabinetCheckListener {
        void onCabinetChecked(boolean cabinetExists);
    }

    public interface AssetCallback extends ErrorCodeListener {

    }

    public interface DeleteCountListener {
        void onDeleted(int count);
    }
}
