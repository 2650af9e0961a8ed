package app.core;

import android.os.IInterface;

/** Stands in for Play Services' ILocationListener binder interface; compile-only. */
interface CallbackInterface extends IInterface {
}
