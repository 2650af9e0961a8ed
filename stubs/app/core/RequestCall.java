package app.core;

/** Stands in for Play Services' call that registers a location listener; compile-only. */
final class RequestCall {
    RequestCall(LocationClient client, CallbackList<FusedLocationListener> holder, LocationRequestInternal request, CallbackList<FusedLocationListener> listeners) {
    }
}
