package app.core;

/** Stands in for the Play Services client type that a TaskApiCall runs against; compile-only. */
final class ControlHelper {
    interface InvocationCallback {
    }
}
