/*
 * Runs one insert of the cabinet through a fresh CabinetStorage on a background thread, then, on
 * the UI thread, calls the callback's onDone only when the insert reported success; a failed
 * insert or a collected activity ends without any call.
 */
package app.core;

import android.app.Activity;
import android.os.AsyncTask;

import com.rensabex.fieldassistant.models.Cabinet;

import java.lang.ref.WeakReference;

import o.AnalyticsTracker.DataTable;

/**
 * Stores a new project's cabinet off the UI thread; once it is stored the callback reloads.
 */
final class CabinetCreateTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Held weakly so a pending task does not keep a closed screen reachable; doInBackground checks
     * it before touching storage.
     */
    private final WeakReference<Activity> activityRef;
    private final Cabinet cabinet;
    private final AssetSelection.DoneCallback callback;

    CabinetCreateTask(WeakReference<Activity> activityRef, Cabinet cabinet, AssetSelection loader, AssetSelection.DoneCallback callback) {
        this.activityRef = activityRef;
        this.cabinet = cabinet;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Activity activity = activityRef.get();
        // Short-circuits to false when the activity is gone, so no DataTable is built without a
        // context.
        return activity != null && new CabinetStorage(new DataTable(activity)).addCabinetAsset(cabinet);
    }

    @Override
    protected void onPostExecute(Boolean added) {
        if (added) {
            callback.onDone();
        }
    }
}
