package app.core;

import android.os.Parcelable;

/** Stands in for Play Services' resolution parcelable inside a ConnectionResponse; compile-only. */
final class Resolution {
    static final Parcelable.Creator<Resolution> CREATOR = null;
}
