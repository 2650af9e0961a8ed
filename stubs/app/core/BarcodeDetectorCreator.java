package app.core;

import android.os.RemoteException;

/** Stands in for Play Services' INativeBarcodeDetectorCreator binder interface; compile-only. */
interface BarcodeDetectorCreator {
    BarcodeDetector newBarcodeDetector(ObjectWrapper context, BarcodeDetectorOptions config) throws RemoteException;
}
