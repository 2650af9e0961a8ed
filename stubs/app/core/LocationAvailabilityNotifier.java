package app.core;

import com.google.android.gms.location.LocationAvailability;

/** Stands in for Play Services' notifier that hands a LocationAvailability to a listener; compile-only. */
final class LocationAvailabilityNotifier {
    LocationAvailabilityNotifier(LocationCallbackWrapper wrapper, LocationAvailability availability) {
    }
}
