/*
 * Shows a list of assets with every cabinet ahead of all other types and a section header wherever
 * the type changes, and sends row taps and long presses to an AssetActionListener. Each bind gives
 * the row fresh AssetClickListener and AssetLongClickListener objects that hold that row's asset.
 * When selectionMode is on, RF_NODE rows get an icon that AssetSelectionListener toggles. That
 * class also updates selectedCount and reads the listener field, so both are shared with it.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Asset;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AssetAdapter extends ArrayAdapter {
    private final int layoutRes;
    private final Context context;
    private final List<Asset> assets;
    /**
     * Read on every bind: while true, RF_NODE icons become selection toggles. Set from outside
     * this class.
     */
    public boolean selectionMode = false;
    /**
     * Changed by AssetSelectionListener: up when an RF_NODE is selected, down when one is
     * deselected.
     */
    public int selectedCount = 0;
    private final Map<Integer, String> labels = new HashMap<>();

    /**
     * Package-private so the same-package listener classes can forward events through it.
     */
    final AssetActionListener listener;

    public interface AssetActionListener  {
        void onAssetClick(Asset asset);

        boolean onAssetLongClick(Asset asset);

        void onSelectionStarted();

        void onSelectionChanged();

        void onAfterSelectionChange();

        void onSelectionEnded();
    }

    /**
     * The list goes to the ArrayAdapter as its backing data and is also kept here. The sort in the
     * last step therefore reorders the caller's list in place.
     */
    public AssetAdapter(Context context, List<Asset> assets, AssetActionListener listener) {
        super(context, R.layout.list_assets, assets);
        this.assets = assets;
        this.context = context;
        this.layoutRes = R.layout.list_assets;
        this.listener = listener;
        sortCabinetsFirst();
    }

    /**
     * A stable split into two groups: cabinets keep their order and go first, then every other
     * type in its order. For example, [RF_NODE a, CABINET b, RF_NODE c] becomes [b, a, c].
     */
    private void sortCabinetsFirst() {
        List<Asset> cabinets = new ArrayList<>();
        List<Asset> streetlights = new ArrayList<>();

        for (Asset asset : assets) {
            if (asset.getAssetType() == Asset.AssetType.CABINET) {
                cabinets.add(asset);
            } else {
                streetlights.add(asset);
            }
        }

        // Rebuilding the same list object keeps it shared with the ArrayAdapter, so getItem sees
        // the sorted order.
        assets.clear();
        assets.addAll(cabinets);
        assets.addAll(streetlights);
    }

    @Override
    public void remove(Object object) {
        Asset asset = (Asset) object;
        // Removes from the shared backing list directly, then asks the list to redraw.
        assets.remove(asset);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AssetViewHolder assetViewHolder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(layoutRes, null);
            assetViewHolder = new AssetViewHolder();
            assetViewHolder.icon = view.findViewById(R.id.icon);
            assetViewHolder.nameView = view.findViewById(R.id.assetName);
            assetViewHolder.headerView = view.findViewById(R.id.sectionHeader);
            assetViewHolder.detailView = view.findViewById(R.id.assetDetails);
            view.setTag(assetViewHolder);
        } else {
            assetViewHolder = (AssetViewHolder) view.getTag();
        }

        if (assetViewHolder != null) {
            // A header is shown on the first row and where the type differs from the row above.
            // The position 0 check avoids getItem(-1). With types [CABINET, CABINET, RF_NODE],
            // rows 0 and 2 get headers.
            if (position == 0 || ((Asset) getItem(position)).getAssetType() != ((Asset) getItem(position - 1)).getAssetType())
            {
                assetViewHolder.headerView.setVisibility(View.VISIBLE);
                if (((Asset) getItem(position)).getAssetType().equals(Asset.AssetType.CABINET)) {
                    assetViewHolder.headerView.setText("Cabinet");
                } else {
                    assetViewHolder.headerView.setText("Streetlight");
                }
            } else {
                assetViewHolder.headerView.setVisibility(View.GONE);
            }
        }

        Asset asset = (Asset) getItem(position);

        View rootView = view.findViewById(R.id.rootcontainer);

        // New listeners on each bind make sure a recycled row reports its current asset, not the
        // one it showed before.
        rootView.setOnClickListener(new AssetClickListener(this, asset));
        rootView.setOnLongClickListener(new AssetLongClickListener(this, asset));

        if (assetViewHolder != null) {
            if (assetViewHolder.nameView != null) {
                assetViewHolder.nameView.setText(asset.getName());
            }
        }

        if (assetViewHolder.icon != null) {
            // Only RF_NODE rows take part in selection. A selected one shows the check icon on the
            // selected background colour.
            if (selectionMode && asset.getAssetType().equals(Asset.AssetType.RF_NODE)) {
                if (asset.isSelected()) {
                    view.setBackgroundColor(0xffe2e2e2);
                    assetViewHolder.icon.setImageResource(R.drawable.ic_workflow_step_check_complete_green);
                } else {
                    view.setBackgroundColor(Color.WHITE); // Default white background
                    applyIcon(asset.getAssetType(), assetViewHolder.icon, selectionMode);
                }
                // A tap on the icon toggles selection, while a tap on the row still goes to
                // onAssetClick.
                assetViewHolder.icon.setOnClickListener(new AssetSelectionListener(this, asset));
            } else {
                view.setBackgroundColor(Color.WHITE); // Default white background
                applyIcon(asset.getAssetType(), assetViewHolder.icon, selectionMode);
                // The click handler is cleared so that a recycled row, once a selectable RF_NODE,
                // can no longer toggle an asset.
                assetViewHolder.icon.setOnClickListener(null);
            }
        }

        return view;
    }

    /**
     * RF_NODE gets the sensor drawable and every other type gets the cabinet drawable, with the
     * same pick in both branches of inSelectionMode.
     */
    private static void applyIcon(Asset.AssetType assetType, ImageView imageView, boolean inSelectionMode) {
        if (inSelectionMode) {
            if (assetType == Asset.AssetType.RF_NODE) {
                imageView.setImageResource(R.drawable.ic_sensor_grey_scaled_opaque);
            } else {
                imageView.setImageResource(R.drawable.ic_cabinet_grey_scaled_opaque);
            }
        } else {
            if (assetType == Asset.AssetType.RF_NODE) {
                imageView.setImageResource(R.drawable.ic_sensor_grey_scaled_opaque);
            } else {
                imageView.setImageResource(R.drawable.ic_cabinet_grey_scaled_opaque);
            }
        }
    }

    /**
     * Caches the child views found at inflation; it is stored as the row's tag and read back when
     * the row is recycled.
     */
    final static class AssetViewHolder {
        TextView detailView;
        TextView nameView;
        TextView headerView;
        ImageView icon;
    }
}
