/*
 * Reports an unavailable network during a project export. It shows a snackbar with the message in
 * the export task's activity and records an "Export Project Failed" analytics event carrying the
 * same text as its error message.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import o.AnalyticsTracker.NamedData;

final class NetworkErrorRunnable implements Runnable {
    private final BarcodeListController.ExportTask exportTask;

    public NetworkErrorRunnable(BarcodeListController.ExportTask exportTask) {
        this.exportTask = exportTask;
    }

    @Override
    public final void run() {
        // The snackbar anchor is looked up by a raw resource id in the export task's activity.
        SnackbarHelper.showSnackbar(this.exportTask.activity, this.exportTask.activity.findViewById(2131361908), "Network is not available. Please check network settings.\n");
        Map<String, Object> properties = new HashMap<>();
        properties.put("Error Message", "Network is not available. Please check network settings.\n");
        Analytics.track(new NamedData("Export Project Failed", properties));
    }
}
