package app.core;

/** Stands in for Play Services' connection info parcelable that IGmsCallbacks passes; compile-only. */
abstract class ResolutionInfo extends ParcelBase {
}
