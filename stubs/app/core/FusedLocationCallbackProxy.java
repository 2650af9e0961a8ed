package app.core;

import android.os.IBinder;

/** Stands in for Play Services' IFusedLocationProviderCallback proxy; compile-only. */
final class FusedLocationCallbackProxy extends RemoteInterface implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
