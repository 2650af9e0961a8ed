package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stands in for Play Services' safe-parcel reader: reads what ParcelWriter writes, field by
 * field, each behind its header.
 */
final class ParcelReader {
    private static final int OBJECT_HEADER = 20293;

    private ParcelReader() {
    }

    static int readHeader(Parcel parcel) {
        return parcel.readInt();
    }

    static int getFieldId(int header) {
        return header & 0xFFFF;
    }

    private static int readSize(Parcel parcel, int header) {
        return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
    }

    /** Reads an object's header and returns the position where its body ends. */
    static int beginObjectHeader(Parcel parcel) {
        int header = readHeader(parcel);
        if (getFieldId(header) != OBJECT_HEADER) {
            throw new IllegalArgumentException("Expected object header, got " + Integer.toHexString(header));
        }
        int size = readSize(parcel, header);
        return parcel.dataPosition() + size;
    }

    static void finishObjectHeader(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalArgumentException("Overread allowed size end=" + end);
        }
    }

    static void skipToEnd(Parcel parcel, int end) {
        parcel.setDataPosition(end);
    }

    static void skipUnknownField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    static int readInt(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readInt();
    }

    static long readLong(Parcel parcel, int header) {
        readSize(parcel, header);
        return parcel.readLong();
    }

    static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    static String[] readStringArray(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        String[] values = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return values;
    }

    static <T> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T value = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return value;
    }

    static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        if (size == 0) {
            return null;
        }
        int start = parcel.dataPosition();
        T[] values = creator.newArray(parcel.readInt());
        for (int i = 0; i < values.length; i++) {
            if (parcel.readInt() != 0) {
                int elementSize = parcel.readInt();
                int elementStart = parcel.dataPosition();
                values[i] = creator.createFromParcel(parcel);
                parcel.setDataPosition(elementStart + elementSize);
            }
        }
        parcel.setDataPosition(start + size);
        return values;
    }
}
