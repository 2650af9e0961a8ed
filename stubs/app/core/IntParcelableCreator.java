package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of IntParcelable; nothing here reads one from a parcel. */
final class IntParcelableCreator implements Parcelable.Creator<IntParcelable> {
    @Override
    public IntParcelable createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("IntParcelable is not read from parcels");
    }

    @Override
    public IntParcelable[] newArray(int size) {
        return new IntParcelable[size];
    }
}
