/*
 * Parcelable request to update location delivery, holding a version code, a LocationRequestData
 * and two optional remote callbacks. The constructor turns each raw binder into a callback
 * interface. writeToParcel reverses that, writing the version, the request and both callback
 * binders under field ids 1 to 4 between a header start and finish. Reading goes through CREATOR.
 */
package app.core;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class LocationRequestUpdateData extends ParcelBase {
	public static final Parcelable.Creator<LocationRequestUpdateData> CREATOR = new LocationRequestUpdateDataCreator();
	private int versionCode;
	private LocationRequestData locationRequest;
	private CallbackInterface callback;
    private FusedLocationCallback fusedLocationCallback;

    LocationRequestUpdateData(int versionCode, LocationRequestData locationRequest, IBinder listenerBinder, IBinder fusedCallbackBinder) {
		super();
		this.versionCode = versionCode;
		this.locationRequest = locationRequest;
		// A null binder leaves the callback null, which writeToParcel then sends as a null binder.
		this.callback = listenerBinder == null ? null : CallbackFactory.asInterface(listenerBinder);
		FusedLocationCallback fusedCallback;
		if (fusedCallbackBinder == null) {
			fusedCallback = null;
		} else if (fusedCallbackBinder == null) {
			fusedCallback = null;
		} else {
			// prefer a local implementation, otherwise wrap the binder in a proxy
			IInterface localInterface = fusedCallbackBinder.queryLocalInterface("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
			fusedCallback = localInterface instanceof FusedLocationCallback ? (FusedLocationCallback) localInterface : new FusedLocationCallbackProxy(fusedCallbackBinder);
		}
        this.fusedLocationCallback = fusedCallback;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The position returned here is passed to finishHeader after every field is written, so
		// all fields must be written between the two calls.
		int begin = ParcelWriter.beginHeader(dest);
		ParcelWriter.writeInt(dest, 1, versionCode);
		ParcelWriter.writeParcelable(dest, 2, locationRequest, flags, false);
		ParcelWriter.writeBinder(dest, 3, callback == null ? null : callback.asBinder(), false);
		ParcelWriter.writeBinder(dest, 4, fusedLocationCallback == null ? null : fusedLocationCallback.asBinder(), false);
		ParcelWriter.finishHeader(dest, begin);
	}
}
