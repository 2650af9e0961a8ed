package app.core;

/** Stands in for Play Services' call that registers a location listener; compile-only. */
final class RequestCall {
    RequestCall(LocationClient client, ListenerHolder<FusedLocationListener> holder, LocationRequestInternal request, ListenerHolder<FusedLocationListener> listeners) {
    }
}
