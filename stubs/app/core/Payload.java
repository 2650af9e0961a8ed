package app.core;

/** Stands in for the Play Services parcelable that VersionedPayload carries; compile-only. */
abstract class Payload extends ParcelBase {
}
