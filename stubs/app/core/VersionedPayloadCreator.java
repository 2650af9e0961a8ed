package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of VersionedPayload; nothing here reads one from a parcel. */
final class VersionedPayloadCreator implements Parcelable.Creator<VersionedPayload> {
    @Override
    public VersionedPayload createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("VersionedPayload is not read from parcels");
    }

    @Override
    public VersionedPayload[] newArray(int size) {
        return new VersionedPayload[size];
    }
}
