package app.core;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

/** Stands in for Play Services' IGmsCallbacks binder interface; compile-only. */
interface GmsCallbacks {
    void onPostInit(int statusCode, IBinder serviceBinder, Bundle extras) throws RemoteException;

    void onStatus(int statusCode, Bundle extras) throws RemoteException;

    void onResolve(int statusCode, IBinder resolutionBinder, ResolutionInfo info) throws RemoteException;
}
