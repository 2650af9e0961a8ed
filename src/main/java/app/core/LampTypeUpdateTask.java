/*
 * Writes one lamp type id into every selected asset through a fresh RfNodeStorage on a background
 * thread. On the UI thread it then calls onDone when every update succeeded, or onError(11)
 * otherwise, including when the activity is gone.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.RfNode;

import java.lang.ref.WeakReference;
import java.util.List;

import o.AnalyticsTracker.DataTable;

/**
 * Sets one lamp type on each selected RF node and stores them off the UI thread; the callback then
 * reloads, or hears code 11 when a node could not be stored.
 */
final class LampTypeUpdateTask extends AsyncTask<Void, Void, Boolean> {
    private final WeakReference<Activity> activityRef;
    private final List<Asset> selectedAssets;
    private final AssetSelection.DoneCallback callback;
    private final String lampTypeId;

    LampTypeUpdateTask(WeakReference<Activity> activityRef, List<Asset> selectedAssets, AssetSelection loader, AssetSelection.DoneCallback callback, String lampTypeId) {
        this.activityRef = activityRef;
        this.selectedAssets = selectedAssets;
        this.callback = callback;
        this.lampTypeId = lampTypeId;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Activity activity = activityRef.get();
        if (activity == null) {
            return false;
        }
        RfNodeStorage storage = new RfNodeStorage(new DataTable(activity));
        boolean stored = true;
        for (Asset asset : selectedAssets) {
            // Precondition: every selected asset is an RfNode, or this cast throws
            // ClassCastException.
            RfNode rfNode = (RfNode) asset;
            rfNode.setLampType(lampTypeId);
            // The update sits before the && so every node is attempted even after a failure; with
            // stored first, one false would skip the rest. For example, results true, false, true
            // leave stored false.
            stored = storage.updateRfNode(rfNode) && stored;
        }
        return stored;
    }

    @Override
    protected void onPostExecute(Boolean stored) {
        if (stored) {
            callback.onDone();
        } else {
            callback.onError(11);
        }
    }
}
