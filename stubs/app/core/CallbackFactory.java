package app.core;

import android.os.IBinder;

/** Stands in for Play Services' ILocationListener.Stub.asInterface; compile-only. */
final class CallbackFactory {
    static CallbackInterface asInterface(IBinder binder) {
        throw new UnsupportedOperationException();
    }
}
