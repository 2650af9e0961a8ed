package com.google.android.gms.location;

import android.location.Location;

/** Stands in for the fused client's last-location call: the newest last known fix of the device's enabled providers. */
public final class LastLocationCall {
    private final FusedLocationProviderClient client;

    public LastLocationCall(FusedLocationProviderClient client) {
        this.client = client;
    }

    Location lastLocation() {
        Location newest = null;
        for (String provider : client.manager.getProviders(true)) {
            Location location = client.manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) newest = location;
        }
        return newest;
    }
}
