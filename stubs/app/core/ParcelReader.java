package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play Services' safe-parcel reader, only in the shape the creators name: nothing in
 * the app reads a safe parcel.
 */
final class ParcelReader {
    private ParcelReader() {
    }

    /**
     * Each reader here throws instead of reading, unlike Play Services' SafeParcelReader, so any
     * creator that calls one of these fails.
     */
    static int readHeader(Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    static int getFieldId(int header) {
        throw new UnsupportedOperationException();
    }

    static int beginObjectHeader(Parcel parcel) {
        throw new UnsupportedOperationException();
    }

    static void finishObjectHeader(Parcel parcel, int end) {
        throw new UnsupportedOperationException();
    }

    static void skipToEnd(Parcel parcel, int end) {
        throw new UnsupportedOperationException();
    }

    static void skipUnknownField(Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    static int readInt(Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    static long readLong(Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    static String readString(Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    static String[] readStringArray(Parcel parcel, int header) {
        throw new UnsupportedOperationException();
    }

    static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        throw new UnsupportedOperationException();
    }

    static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        throw new UnsupportedOperationException();
    }
}
