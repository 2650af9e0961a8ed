package app.core;

/** Stands in for Play Services' call that registers a location listener; compile-only. */
final class RequestCall {
    RequestCall(LocationClient client, CallbackList<LocationListener2> holder, LocationRequestInternal request, CallbackList<LocationListener2> listeners) {
    }
}
