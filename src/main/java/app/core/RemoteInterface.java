package app.core;

import android.os.IBinder;
import android.os.IInterface;

public class RemoteInterface implements IInterface {
	private final String descriptor;
	private final IBinder binder;

	/**
	 * Only subclasses can construct it; asBinder returns the stored binder.
	 */
	protected RemoteInterface(IBinder iBinder, String str) {
		super();
		this.binder = iBinder;
		this.descriptor = str;
	}

	@Override
	public IBinder asBinder() {
		return binder;
	}
	

}
