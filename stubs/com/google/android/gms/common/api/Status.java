package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' Status: the code of a finished call. */
public final class Status implements Parcelable {
    /** The status code. */
    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Compile-only: StatusResult names a Status as a parcel field; nothing here writes one. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Throws, unlike Play Services' Status, which writes itself.
        throw new UnsupportedOperationException();
    }
}
