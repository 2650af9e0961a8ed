package app.core;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

/** Stands in for Play Services' ILocationCallback binder stub; compile-only. */
abstract class LocationCallbackBase {
    public abstract void onLocationResult(LocationResult result);

    public abstract void onLocationAvailability(LocationAvailability availability);
}
