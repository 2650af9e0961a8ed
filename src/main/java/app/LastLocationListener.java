package app;

import android.location.Location;

import com.rensabex.mobility.location.LocationClientWrapper;

import app.core.OnSuccessListener;

/**
 * Hands the fused client's last location to the wrapper, which requests updates when there is none.
 */
public final class LastLocationListener implements OnSuccessListener<Location> {
    private final LocationClientWrapper wrapper;

    public LastLocationListener(LocationClientWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onSuccess(Location location) {
        // A null location is passed through unchanged; deciding whether to request updates is left
        // to the wrapper.
        LocationClientWrapper.deliverLocation(wrapper, location);
    }
}
