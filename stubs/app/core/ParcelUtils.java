package app.core;

import android.os.Parcel;

/** Stands in for Play Services' helper that writes binder call arguments; compile-only. */
final class ParcelUtils {
    static void writeObjectWrapper(Parcel parcel, ObjectWrapper value) {
        throw new UnsupportedOperationException();
    }

    static void writeBarcodeDetectorOptions(Parcel parcel, BarcodeDetectorOptions value) {
        throw new UnsupportedOperationException();
    }
}
