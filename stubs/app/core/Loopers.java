package app.core;

import android.os.Looper;

/** Stands in for Play Services' looper helper; compile-only. */
final class Loopers {
    static Looper ensureLooper(Looper looper) {
        throw new UnsupportedOperationException();
    }
}
