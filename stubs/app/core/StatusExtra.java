package app.core;

/** Stands in for Play Services' LocationSettingsStates parcelable that StatusResult carries; compile-only. */
abstract class StatusExtra extends ParcelBase {
}
