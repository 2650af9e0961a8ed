package app.core;

import android.os.Parcelable;

/** Stands in for Play Services' safe-parcelable base: a Parcelable with no special contents. */
public abstract class ParcelBase implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
