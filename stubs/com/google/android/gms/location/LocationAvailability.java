package com.google.android.gms.location;

/** Stands in for Play Services' LocationAvailability that LocationCallbackWrapper passes on; compile-only. */
public final class LocationAvailability {
}
