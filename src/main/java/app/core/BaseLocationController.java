/*
 * Connects a LocationClientWrapper to a LocationHandler: startLocationUpdates configures and
 * starts the wrapper, and the wrapper reports back through the ExceptionListener overrides here,
 * each of which becomes a handler call. startLocationUpdates must run before any callback, because
 * it stores the activity and handler those callbacks use. Updates end through stopLocationUpdates,
 * which onLocationAvailable also calls after a fix accurate to 15 metres or better.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.location.Location;
import android.util.Log;

import com.rensabex.mobility.location.LocationClientWrapper;

public class BaseLocationController implements LocationClientWrapper.ExceptionListener {
    /**
     * The handler given to this controller's latest startLocationUpdates call.
     */
    private LocationHandler listener;
    /**
     * The instance initializer sets this to this object, so the wrapper's events come back to the
     * overrides below.
     */
    private LocationClientWrapper.ExceptionListener locationCallback;
    /**
     * Built on the first start and reused by every later one.
     */
    private LocationClientWrapper locationClient = null;
    private Activity activity;

    {
        locationCallback = this;
    }

    public final void startLocationUpdates(Activity activity, LocationHandler listener) {
        if (activity == null) {
            throw new IllegalArgumentException("Context should not be null.");
        }

        this.activity = activity;
        this.listener = listener;

        if (locationClient == null) {
            locationClient = new LocationClientWrapper(activity);
        }

        LocationClientWrapper client = this.locationClient;

        client.listener = locationCallback;

        if (client.listener == null) {
            throw new IllegalArgumentException("Listener should not be null.");
        }

        client.started = false;
        client.mode = LocationClientWrapper.LocationMode.FUSED;

        // This is the context the wrapper was built with, taken from the first start's activity,
        // which is not necessarily this call's activity.
        Context context = client.context;
        LocationClientWrapper.checkContext(context);

        // Fall back to the platform location manager when Play Services are unavailable.
        if (PlayServicesChecker.instance.isAvailable(context) == 0) {
            client.useLastKnown = false;
        } else {
            client.useLastKnown = true;
        }

        // useLastKnown picks the route: the location manager is started directly, while the fused
        // route begins with a location-settings check.
        if (client.useLastKnown) {
            client.initLocationManager();
        } else {
            client.checkLocationSettings();
        }
    }

    /**
     * Undoes whichever route useLastKnown chose. Clearing the manager makes a second stop do
     * nothing on that route, and a call before the first start does nothing at all.
     */
    public final void stopLocationUpdates() {
        LocationClientWrapper client = locationClient;
        if (client != null) {
            if (client.useLastKnown) {
                if (locationClient.locationManager != null) {
                    locationClient.locationManager.removeUpdates(locationClient);
                    locationClient.locationManager = null;
                }
            } else {
                locationClient.removeFusedCallback();
            }
        }
    }

    @Override
    public final void onResolvableError(ResolvableError resolvableError) {
        try {
            resolvableError.resolve(activity);
        } catch (IntentSender.SendIntentException e) {
            String message = "Exception :: " + String.valueOf(e);

            if (AppConfig.DebugConfig.enabled) {
                Log.e("BaseController", message);
            }

            listener.onLocationUnavailable();
        }
    }

    @Override
    public final void onApiException(ApiException apiException) {
        String message = "Exception :: " + String.valueOf(apiException);

        if (AppConfig.DebugConfig.enabled) {
            Log.e("BaseController", message);
        }

        listener.onConnectionError();
    }

    @Override
    public final void onProvidersDisabled() {
        // Disabled providers are reported through onLocationSettingsDisabled.
        listener.onLocationSettingsDisabled();
    }

    @Override
    public final void onLocationAvailable(Location location) {
        if (location == null) {
            listener.onLocationUnavailable();
            return;
        }
        // Each non-null fix is forwarded before the accuracy test. A fix with accuracy 12.0 is
        // reported and then stops updates, while one with 20.0 is reported and updates go on.
        listener.onLocationUpdate(location.getLatitude(), location.getLongitude());
        // Stop updates once the fix is accurate enough.
        if (location.getAccuracy() <= 15.0f) {
            stopLocationUpdates();
        }
    }

    @Override
    public final void onLocationUnavailable() {
        listener.onLocationUnavailable();
    }

    public interface LocationHandler {
        void onLocationUnavailable();

        void onConnectionError();

        void onLocationSettingsDisabled();

        void onLocationUpdate(double latitude, double longitude);
    }
}
