package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play Services' safe-parcel writer. A field is one header int, its id in the low
 * 16 bits and its size in the high ones; a size of 0xFFFF says the size is the int that follows,
 * patched once the field is written (as MapResult writes its own object header, -45243).
 */
final class ParcelWriter {
    private static final int OBJECT_HEADER = 20293;

    private ParcelWriter() {
    }

    static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    private static int beginField(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    static int beginHeader(Parcel parcel) {
        return beginField(parcel, OBJECT_HEADER);
    }

    static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    static void writeInt(Parcel parcel, int id, int value) {
        writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    static void writeLong(Parcel parcel, int id, long value) {
        writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    static void writeString(Parcel parcel, int id, String value, boolean writeNull) {
        if (value == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeString(value);
        finishHeader(parcel, start);
    }

    static void writeStringArray(Parcel parcel, int id, String[] values, boolean writeNull) {
        if (values == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeStringArray(values);
        finishHeader(parcel, start);
    }

    static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        value.writeToParcel(parcel, flags);
        finishHeader(parcel, start);
    }

    /** Compile-only: LocationRequestInternal2 names it; nothing here writes a binder. */
    static void writeBinder(Parcel parcel, int id, IBinder value, boolean writeNull) {
        throw new UnsupportedOperationException();
    }

    /** The count, then each element as 0 for null or 1, its size and its body. */
    static void writeTypedArray(Parcel parcel, int id, Parcelable[] values, int flags, boolean writeNull) {
        if (values == null) {
            if (writeNull) writeHeader(parcel, id, 0);
            return;
        }
        int start = beginField(parcel, id);
        parcel.writeInt(values.length);
        for (Parcelable value : values) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(0);
                int elementStart = parcel.dataPosition();
                value.writeToParcel(parcel, flags);
                finishHeader(parcel, elementStart);
            }
        }
        finishHeader(parcel, start);
    }
}
