package app.core;

import com.google.android.gms.location.LocationResult;

/** Stands in for Play Services' notifier that hands a LocationResult to a listener; compile-only. */
final class LocationResultNotifier {
    LocationResultNotifier(LocationCallbackWrapper wrapper, LocationResult result) {
    }
}
