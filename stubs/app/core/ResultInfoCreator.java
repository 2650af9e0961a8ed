package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultInfo; nothing here reads one from a parcel. */
final class ResultInfoCreator implements Parcelable.Creator<MapResult.ResultInfo> {
    @Override
    public MapResult.ResultInfo createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultInfo is not read from parcels");
    }

    @Override
    public MapResult.ResultInfo[] newArray(int size) {
        return new MapResult.ResultInfo[size];
    }
}
