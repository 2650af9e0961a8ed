package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultTags; nothing here reads one from a parcel. */
final class ResultTagsCreator implements Parcelable.Creator<MapResult.ResultTags> {
    @Override
    public MapResult.ResultTags createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultTags is not read from parcels");
    }

    @Override
    public MapResult.ResultTags[] newArray(int size) {
        return new MapResult.ResultTags[size];
    }
}
