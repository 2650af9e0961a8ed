package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultSite; nothing here reads one from a parcel. */
final class ResultSiteCreator implements Parcelable.Creator<MapResult.ResultSite> {
    @Override
    public MapResult.ResultSite createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultSite is not read from parcels");
    }

    @Override
    public MapResult.ResultSite[] newArray(int size) {
        return new MapResult.ResultSite[size];
    }
}
