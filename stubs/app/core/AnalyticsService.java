package app.core;

import android.util.Log;

import java.util.Map;

/** Stands in for the outside analytics service: each event's name and attributes go to the log. */
final class AnalyticsService {
    static void logEvent(String name, Map<String, Object> attributes) {
        Log.i("Analytics", name + (attributes == null ? "" : " " + attributes));
    }
}
