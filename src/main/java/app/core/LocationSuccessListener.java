/*
 * Success callback that ignores the result object and asks LocationClientWrapper to request a
 * location for the wrapper captured at construction.
 */
package app.core;

import com.rensabex.mobility.location.LocationClientWrapper;

// Location Update callback
public final class LocationSuccessListener implements OnSuccessListener<Object>
{
	private final LocationClientWrapper client;

	public LocationSuccessListener (final LocationClientWrapper wrapper)
	{
		this.client = wrapper;
	}

	@Override
	public final void onSuccess (final Object unused)
	{
		LocationClientWrapper.requestLocationFor (this.client);
	}
}
