/*
 * Client-side binder proxy for a remote barcode detector creator. newBarcodeDetector writes the
 * context wrapper and the options into a parcel, runs transaction 1, and turns the binder in the
 * reply into a BarcodeDetector, or into null when the reply holds none.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BarcodeDetectorCreatorProxy extends RemoteInterface implements BarcodeDetectorCreator {
  BarcodeDetectorCreatorProxy(IBinder binder) {
    super(binder, "com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetectorCreator");
  }
  @Override public final BarcodeDetector newBarcodeDetector(ObjectWrapper context, BarcodeDetectorOptions config) throws RemoteException {
    Parcel parcel = obtainParcel();
    ParcelUtils.writeObjectWrapper(parcel, context);
    ParcelUtils.writeBarcodeDetectorOptions(parcel, config);
    // The parcel variable now points at the reply, so the binder read and the recycle below act on
    // the reply.
    parcel = transact(1, parcel);
    IBinder binder = parcel.readStrongBinder();
    BarcodeDetector result;
    if (binder == null) {
      result = null;
    } else {
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.vision.barcode.internal.client.INativeBarcodeDetector");
      // A binder living in this process hands back its own BarcodeDetector from
      // queryLocalInterface, which is then used directly; any other binder gets wrapped in a new
      // BarcodeDetectorProxy.
      result = localInterface instanceof BarcodeDetector ? (BarcodeDetector) localInterface : new BarcodeDetectorProxy(binder);
    }
    parcel.recycle();
    return result;
  }
}
