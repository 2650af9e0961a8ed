package com.google.android.gms.location;

import android.location.Location;

import java.util.List;

/** Stands in for Play Services' LocationResult: the fixes of one fused delivery, oldest first. */
public final class LocationResult {
    private final List<Location> locations;

    public LocationResult(List<Location> locations) {
        this.locations = locations;
    }

    public List<Location> getLocations() {
        return locations;
    }
}
