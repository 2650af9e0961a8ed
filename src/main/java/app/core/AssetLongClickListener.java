/*
 * Forwards a long press on an asset row to the adapter's listener with the row's bound asset. The
 * listener's return value decides whether the press is consumed.
 */
package app.core;

import android.view.View;

import com.rensabex.fieldassistant.models.Asset;

final class AssetLongClickListener implements View.OnLongClickListener {
    private final AssetAdapter adapter;
    private final Asset asset;

    AssetLongClickListener(AssetAdapter adapter, Asset asset) {
        this.adapter = adapter;
        this.asset = asset;
    }

    @Override
    public boolean onLongClick(View view) {
        return this.adapter.listener.onAssetLongClick(this.asset);
    }
}
