package app.core;

/** Stands in for Play Services' LocationListener, the listener LocationClient registers; compile-only. */
interface LocationListener2 {
}
