package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of LocationRequestInternal2; nothing here reads one from a parcel. */
final class LocationRequestInternal2Creator implements Parcelable.Creator<LocationRequestInternal2> {
    @Override
    public LocationRequestInternal2 createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("LocationRequestInternal2 is not read from parcels");
    }

    @Override
    public LocationRequestInternal2[] newArray(int size) {
        return new LocationRequestInternal2[size];
    }
}
