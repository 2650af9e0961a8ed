package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultDetails; nothing here reads one from a parcel. */
final class ResultDetailsCreator implements Parcelable.Creator<MapResult.ResultDetails> {
    @Override
    public MapResult.ResultDetails createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultDetails is not read from parcels");
    }

    @Override
    public MapResult.ResultDetails[] newArray(int size) {
        return new MapResult.ResultDetails[size];
    }
}
