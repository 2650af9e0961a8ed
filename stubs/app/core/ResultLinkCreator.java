package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultLink; nothing here reads one from a parcel. */
final class ResultLinkCreator implements Parcelable.Creator<MapResult.ResultLink> {
    @Override
    public MapResult.ResultLink createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultLink is not read from parcels");
    }

    @Override
    public MapResult.ResultLink[] newArray(int size) {
        return new MapResult.ResultLink[size];
    }
}
