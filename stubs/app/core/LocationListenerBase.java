package app.core;

import android.location.Location;

/** Stands in for Play Services' ILocationListener binder stub; compile-only. */
abstract class LocationListenerBase {
    public abstract void onLocationChanged(Location location);
}
