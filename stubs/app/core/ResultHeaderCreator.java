package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultHeader; nothing here reads one from a parcel. */
final class ResultHeaderCreator implements Parcelable.Creator<MapResult.ResultHeader> {
    @Override
    public MapResult.ResultHeader createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultHeader is not read from parcels");
    }

    @Override
    public MapResult.ResultHeader[] newArray(int size) {
        return new MapResult.ResultHeader[size];
    }
}
