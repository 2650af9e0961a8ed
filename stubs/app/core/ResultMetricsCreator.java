package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultMetrics; nothing here reads one from a parcel. */
final class ResultMetricsCreator implements Parcelable.Creator<MapResult.ResultMetrics> {
    @Override
    public MapResult.ResultMetrics createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultMetrics is not read from parcels");
    }

    @Override
    public MapResult.ResultMetrics[] newArray(int size) {
        return new MapResult.ResultMetrics[size];
    }
}
