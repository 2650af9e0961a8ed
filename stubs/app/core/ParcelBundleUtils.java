package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' helper that writes an optional Parcelable into a binder call; compile-only. */
final class ParcelBundleUtils {
    static void write(Parcel parcel, Parcelable value) {
        throw new UnsupportedOperationException();
    }
}
