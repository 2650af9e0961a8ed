/*
 * Forwards a tap on an asset row to the adapter's AssetActionListener, passing the asset captured
 * when the row was bound.
 */
package app.core;

import android.view.View;

import com.rensabex.fieldassistant.models.Asset;

final class AssetClickListener implements View.OnClickListener {
    private final AssetAdapter adapter;
    private final Asset asset;

    AssetClickListener(AssetAdapter adapter, Asset asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onAssetClick(this.asset);
    }
}
