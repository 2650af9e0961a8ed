package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultItem; nothing here reads one from a parcel. */
final class ResultItemCreator implements Parcelable.Creator<MapResult.ResultItem> {
    @Override
    public MapResult.ResultItem createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultItem is not read from parcels");
    }

    @Override
    public MapResult.ResultItem[] newArray(int size) {
        return new MapResult.ResultItem[size];
    }
}
