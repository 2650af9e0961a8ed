package app.core;

import com.google.android.gms.location.LocationRequest;

/** Stands in for Play Services' internal form of a LocationRequest; compile-only. */
final class LocationRequestInternal {
    static LocationRequestInternal fromLocationRequest(LocationRequest request) {
        throw new UnsupportedOperationException();
    }
}
