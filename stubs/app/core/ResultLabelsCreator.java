package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultLabels; nothing here reads one from a parcel. */
final class ResultLabelsCreator implements Parcelable.Creator<MapResult.ResultLabels> {
    @Override
    public MapResult.ResultLabels createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultLabels is not read from parcels");
    }

    @Override
    public MapResult.ResultLabels[] newArray(int size) {
        return new MapResult.ResultLabels[size];
    }
}
