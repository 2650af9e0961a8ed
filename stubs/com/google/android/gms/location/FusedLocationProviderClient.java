package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.Task;
import app.core.TaskSource;

/**
 * Stands in for Play Services' FusedLocationProviderClient: its fixes come from the
 * device's LocationManager, GPS for a high-accuracy request (priority 100) while GPS is on, else the
 * network provider; each fix is delivered to the callback on the main thread.
 */
public final class FusedLocationProviderClient {
    final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    public FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Requests location updates for the callback. */
    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback) {
        removeLocationUpdates(callback);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && (request.getPriority() == 100 || !manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
        LocationListener listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        listeners.put(callback, listener);
        manager.requestLocationUpdates(gps ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER,
                request.getFastestInterval(), 0f, listener, Looper.getMainLooper());
        return done(null);
    }

    /** Removes the updates of the callback. */
    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return done(null);
    }

    /** Runs the last-location call; the task gives the fix, or null when there is none. */
    public Task<Location> getLastLocation(LastLocationCall call) {
        return done(call.lastLocation());
    }

    /**
     * Tasks here are complete on return; Play Services completes them later, when its service
     * answers.
     */
    private static <T> Task<T> done(T result) {
        TaskSource<T> task = new TaskSource<>();
        task.setResult(result);
        return task;
    }
}
