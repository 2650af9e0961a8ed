package app.core;

import android.os.IBinder;

/** Stands in for Play Services' INativeBarcodeDetector proxy; compile-only. */
final class BarcodeDetectorProxy extends RemoteInterface implements BarcodeDetector {
    BarcodeDetectorProxy(IBinder binder) {
        super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
    }
}
