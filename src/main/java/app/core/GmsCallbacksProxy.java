/*
 * Sends callback calls across a binder. Each method takes a fresh parcel from the base class,
 * writes its arguments in a fixed order and transacts it under its own code: 1 for post-init, 2
 * for status, 3 for resolve.
 */
package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client-side proxy implementing {@code com.google.android.gms.common.internal.IGmsCallbacks}.
 * Serializes callback invocations into parcels for the remote side.
 */
public final class GmsCallbacksProxy extends RemoteInterface implements GmsCallbacks {

    GmsCallbacksProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    public void onPostInit(int statusCode, IBinder serviceBinder, Bundle extras) throws RemoteException {
        Parcel data = this.obtainParcel();
        // The receiver must read the status, the binder and the bundle in exactly this order.
        data.writeInt(statusCode);
        data.writeStrongBinder(serviceBinder);
        ParcelBundleUtils.write(data, extras);
        // Code 1 must match the receiver's dispatch for onPostInit.
        this.transact(1, data);
    }

    @Override
    public void onStatus(int statusCode, Bundle extras) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(statusCode);
        ParcelBundleUtils.write(data, extras);
        this.transact(2, data);
    }

    @Override
    public void onResolve(int statusCode, IBinder resolutionBinder, ResolutionInfo info) throws RemoteException {
        Parcel data = this.obtainParcel();
        data.writeInt(statusCode);
        data.writeStrongBinder(resolutionBinder);
        // The resolution info is written through the same helper as the bundles in the other two
        // calls.
        ParcelBundleUtils.write(data, info);
        this.transact(3, data);
    }
}
