/*
 * Toggles selection of the asset when its icon is tapped and keeps the adapter's selectedCount in
 * step for RF_NODE assets.
 */
package app.core;

import android.view.View;

import com.rensabex.fieldassistant.models.Asset;

final class AssetSelectionListener implements View.OnClickListener {
    private final AssetAdapter adapter;
    private final Asset asset;

    AssetSelectionListener(AssetAdapter adapter, Asset asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        Asset asset = this.asset;
        asset.setSelected(!asset.isSelected());

        if (asset.isSelected() && asset.getAssetType().equals(Asset.AssetType.RF_NODE)) {
            this.adapter.selectedCount += 1;
            // The count is at least 1 here unless it had gone negative. The start callback
            // therefore fires on each selection, not just the first.
            if (this.adapter.selectedCount > 0) {
                this.adapter.listener.onSelectionStarted();
            }
        } else if (asset.getAssetType().equals(Asset.AssetType.RF_NODE)) {
            // Any other asset type changes no count, but still triggers the callbacks below.
            this.adapter.selectedCount -= 1;
            if (this.adapter.selectedCount <= 0) {
                this.adapter.listener.onSelectionEnded();
            }
        }

        // Order: listener update, then the redraw that shows the new icons, then the after-change
        // hook.
        this.adapter.listener.onSelectionChanged();
        this.adapter.notifyDataSetChanged();
        this.adapter.listener.onAfterSelectionChange();
    }
}
