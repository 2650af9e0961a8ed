package app.core;

/** Stands in for Play Services' call that unregisters a location listener; compile-only. */
final class RemoveCall {
    RemoveCall(LocationClient client, ListenerHolder.ListenerKey<?> key) {
    }
}
