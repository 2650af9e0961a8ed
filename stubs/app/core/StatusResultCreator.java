package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of StatusResult; nothing here reads one from a parcel. */
final class StatusResultCreator implements Parcelable.Creator<StatusResult> {
    @Override
    public StatusResult createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("StatusResult is not read from parcels");
    }

    @Override
    public StatusResult[] newArray(int size) {
        return new StatusResult[size];
    }
}
