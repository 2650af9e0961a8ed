/*
 * Failure callback that passes each exception it receives, together with the wrapper it was built
 * with, to LocationClientWrapper's static handleException.
 */
package app.core;

import com.rensabex.mobility.location.LocationClientWrapper;

// Location Update error callback
public final class LocationErrorListener implements OnFailureListener
{
	private final LocationClientWrapper wrapper;

	public LocationErrorListener (final LocationClientWrapper wrapper)
	{
		this.wrapper = wrapper;
	}

	@Override
	public final void onFailure (final Exception e)
	{
		LocationClientWrapper.handleException (this.wrapper, e);
	}
}
