package app.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Simple wrapper to pass an int value over the SafeParcelable serialization channel.
 */
@Deprecated
public final class IntParcelable extends ParcelBase {

    public static final Parcelable.Creator<IntParcelable> CREATOR =
            new IntParcelableCreator();

    private final int value;

    IntParcelable(int value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The int goes in as field 1, written between beginHeader and finishHeader; finishHeader takes
        // the position that beginHeader returned.
        int start = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, this.value);
        ParcelWriter.finishHeader(out, start);
    }
}
