package com.google.android.gms.location;

/** Stands in for Play Services' LocationRequest: how often and how accurately fused fixes are wanted. */
public final class LocationRequest {
    private long fastestInterval;
    /**
     * 0 here; Play Services defaults to balanced power accuracy.
     */
    private int priority;

    /** The fused stand-in delivers at the fastest interval, so the interval is not kept. */
    public LocationRequest setInterval(long millis) {
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public long getFastestInterval() {
        return fastestInterval;
    }

    public int getPriority() {
        return priority;
    }
}
