package app.core;

/** Stands in for Play Services' IObjectWrapper, a context passed over a binder; compile-only. */
interface ObjectWrapper {
}
