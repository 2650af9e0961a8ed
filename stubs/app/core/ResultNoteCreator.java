package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/** Stands in for Play Services' creator of MapResult.ResultNote; nothing here reads one from a parcel. */
final class ResultNoteCreator implements Parcelable.Creator<MapResult.ResultNote> {
    @Override
    public MapResult.ResultNote createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("MapResult.ResultNote is not read from parcels");
    }

    @Override
    public MapResult.ResultNote[] newArray(int size) {
        return new MapResult.ResultNote[size];
    }
}
