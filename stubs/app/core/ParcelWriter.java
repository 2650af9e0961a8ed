package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play Services' safe-parcel writer, only in the shape the parcelable copies name:
 * nothing in the app writes a safe parcel.
 */
final class ParcelWriter {
    private ParcelWriter() {
    }

    /**
     * Each writer here throws instead of writing, unlike Play Services' SafeParcelWriter, so any
     * code that calls one of these fails.
     */
    static void writeHeader(Parcel parcel, int id, int size) {
        throw new UnsupportedOperationException();
    }

    static int beginHeader(Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    static void finishHeader(Parcel parcel, int start) {
        throw new UnsupportedOperationException();
    }

    static void writeInt(Parcel parcel, int id, int value) {
        throw new UnsupportedOperationException();
    }

    static void writeLong(Parcel parcel, int id, long value) {
        throw new UnsupportedOperationException();
    }

    static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    static void writeStringArray(Parcel parcel, int id, String[] values, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags, boolean writeNull) {
        throw new UnsupportedOperationException();
    }
}
