/*
 * Background job for LampTypeController.initialiseLampTypes: it builds storage over a DataTable
 * from the controller's context, fetches the stored lamp types and passes them to the callback.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.LampType;

import java.util.List;
import o.AnalyticsTracker.DataTable;

public final class LampTypeFetchTask implements Runnable {
    private final LampTypeController controller;
    private final LampTypeController.LoadCallback callback;

    @Override
    public final void run() {
        LampTypeStorage storage = new LampTypeStorage(new DataTable(controller.context));

        List<LampType> lamps = storage.fetchLampTypes();

        // Whether the result is empty only changes the debug log. The callback receives the list
        // in both cases, on this worker thread.
        if (lamps.isEmpty()) {
            if (AppConfig.DebugConfig.enabled) {
                Log.i("LampTypeController", "LampList fetched from Database: Failure");
            }
        } else {
            if (AppConfig.DebugConfig.enabled) {
                Log.i("LampTypeController", "LampList fetched from Database: Success");
            }
        }

        callback.onLoaded(lamps);
    }

    public LampTypeFetchTask(LampTypeController controller, LampTypeController.LoadCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }
}
