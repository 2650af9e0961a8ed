package app.core;

import android.location.Location;

/** Stands in for Play Services' notifier that hands a Location to a listener; compile-only. */
final class LocationNotifier {
    LocationNotifier(LocationListenerImpl listener, Location location) {
    }
}
