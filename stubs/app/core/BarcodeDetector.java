package app.core;

import android.os.IInterface;

/** Stands in for Play Services' INativeBarcodeDetector binder interface; compile-only. */
interface BarcodeDetector extends IInterface {
}
