package app.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for Play Services' FusedLocationProviderClient (shrunk name dt): its fixes come from the
 * device's LocationManager, GPS for a high-accuracy request (priority 100) while GPS is on, else the
 * network provider; each fix is delivered to the callback on the main thread.
 */
public final class dt {
    final LocationManager manager;
    private final Map<dA, LocationListener> listeners = new HashMap<>();

    public dt(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests location updates for the callback. */
    public Task<Void> ॱ(LocationRequest request, dA callback) {
        ॱ(callback);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && (request.getPriority() == 100 || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        LocationListener listener = location -> callback.ˎ(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        manager.requestLocationUpdates(gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                request.getFastestInterval(), 0f, listener, Looper.getMainLooper());
        return done(null);
    }

    /** Removes the updates of the callback. */
    public Task<Void> ॱ(dA callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return done(null);
    }

    /** Runs the last-location call; the task gives the fix, or null when there is none. */
    public Task<Location> ॱ(dV call) {
        return done(call.lastLocation());
    }

    private static <T> Task<T> done(T result) {
        TaskSource<T> task = new TaskSource<>();
        task.setResult(result);
        return task;
    }
}
