package com.google.android.gms.common;

/** Stands in for Play Services' ConnectionResult: the availability check's codes. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
}
