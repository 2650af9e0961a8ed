package app.core;

/** Stands in for Play Services' LocationRequestInternal parcelable; compile-only. */
abstract class LocationRequestData extends ParcelBase {
}
