package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.Coordinates; nothing here reads one from a parcel. */
final class CoordinatesCreator implements Parcelable.Creator<MapResult.Coordinates> {
    @Override
    public MapResult.Coordinates createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.Coordinates is not read from parcels");
    }

    @Override
    public MapResult.Coordinates[] newArray(int size) {
        return new MapResult.Coordinates[size];
    }
}
