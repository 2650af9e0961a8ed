package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of LocationRequestUpdateData; nothing here reads one from a parcel. */
final class LocationRequestUpdateDataCreator implements Parcelable.Creator<LocationRequestUpdateData> {
    @Override
    public LocationRequestUpdateData createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("LocationRequestUpdateData is not read from parcels");
    }

    @Override
    public LocationRequestUpdateData[] newArray(int size) {
        return new LocationRequestUpdateData[size];
    }
}
