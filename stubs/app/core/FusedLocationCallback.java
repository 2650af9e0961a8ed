package app.core;

import android.os.IInterface;

/** Stands in for Play Services' IFusedLocationProviderCallback binder interface; compile-only. */
interface FusedLocationCallback extends IInterface {
}
