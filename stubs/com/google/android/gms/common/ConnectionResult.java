package com.google.android.gms.common;

import android.os.Parcelable;

/** Stands in for Play Services' ConnectionResult: the availability check's codes. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;
    /** Compile-only: ResponseCreator names it; nothing here reads one from a parcel. */
    public static final Parcelable.Creator<ConnectionResult> CREATOR = null;
}
