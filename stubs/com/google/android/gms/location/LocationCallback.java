package com.google.android.gms.location;

/** Stands in for Play Services' fused LocationCallback: receives each delivery. */
public abstract class LocationCallback {
    public abstract void onLocationResult(LocationResult locationResult);
}
