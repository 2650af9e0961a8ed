package app.core;

/** Stands in for Play Services' location service callback; compile-only. */
interface ServiceCallback {
}
