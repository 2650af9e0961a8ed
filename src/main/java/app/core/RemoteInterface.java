package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteInterface implements IInterface {
	private final String descriptor;
	private final IBinder binder;

	/**
	 * Only subclasses can construct it; asBinder returns the stored binder.
	 */
	protected RemoteInterface(IBinder binder, String descriptor) {
		super();
		this.binder = binder;
		this.descriptor = descriptor;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}

	/** A parcel for a call, starting with this interface's descriptor. */
	protected Parcel obtainParcel() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(descriptor);
		return data;
	}

	/** Sends data as call code to the remote side, recycles it and returns the reply. */
	protected Parcel transact(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		binder.transact(code, data, reply, 0);
		reply.readException();
		data.recycle();
		return reply;
	}
	

}
