/*
 * Gets device locations either from the platform LocationManager or from the fused location
 * client, and reports them to a single LocationResultListener. The mode field and the useLastKnown
 * flag choose the path. initLocationManager reads which providers are on and calls
 * startLocationRequest, which asks for fused updates, returns the last known fix, or asks the
 * fused client for its last location. The fused and legacy paths share fusedClient,
 * locationCallback and locationManager, which stopLocationUpdates and destroy release. The context
 * and listener must be set before any request, because each outcome is reported to the listener.
 */
package com.rensabex.mobility.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import app.LastLocationListener;
import app.core.ApiException;
import app.core.LocationErrorListener;
import app.core.LocationSuccessListener;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.location.LastLocationCall;
import app.core.ResolvableError;
import app.core.Task;
import com.google.android.gms.location.FusedLocationProviderClient;
import app.core.FusedLocationListener;

/**
 * Wrapper for location services. Supporting the fused location provider, or falling back to the
 * legacy location manager.
 * Note: always first instantiate/create, then initialise, then use, then destroy it. Don't uses its methods before initialisation.
 */
public class LocationClientWrapper implements LocationListener, FusedLocationListener {
    public boolean started;

    public int mode;
    public android.content.Context context;
    public LocationManager locationManager;
    /**
     * Must be set before any request, because each branch calls it without a null check.
     */
    public LocationResultListener listener;
    /**
     * When true, the legacy LocationManager path is used both for updates and for stopping them.
     * The fused callback sets it itself in LEGACY mode when a batch has no location.
     */
    public boolean useLastKnown;

    /**
     * The intervals are in milliseconds for LocationRequest. fastestInterval is also the minimum
     * time for legacy updates, with minDistance in metres.
     */
    private long interval;
    private long fastestInterval;
    private float minDistance;

    private boolean gpsEnabled;
    private boolean networkEnabled;
    private String provider;

    private LocationSettingsRequest settingsRequest;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedClient;

    /**
     * Constructs a new LocationClientWrapper using the current context.
     *
     * @param context the context
     */
    public LocationClientWrapper(android.content.Context context) {
        started = false;
        interval = 50L;
        fastestInterval = 50L;
        minDistance = 0.1f;
        gpsEnabled = false;
        networkEnabled = false;
        provider = null;
        settingsRequest = null;
        locationRequest = null;
        locationCallback = null;
        fusedClient = null;
        mode = LocationMode.LEGACY;
        // A null context throws IllegalArgumentException before it is stored.
        checkContext(context);
        this.context = context;
    }

    // Initialize regular location manager (legacy mode)
    public final void initLocationManager() {
        checkContext(context);
        locationManager = (LocationManager) context.getSystemService(android.content.Context.LOCATION_SERVICE);
        // A missing system service is reported as unavailable, and nothing is requested.
        if (locationManager == null) {
            listener.onLocationUnavailable();
            return;
        }
        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!gpsEnabled && !networkEnabled) {
            // A listener that cannot hear of disabled providers hears that no location is had.
            if (listener instanceof ProvidersDisabledListener) ((ProvidersDisabledListener) listener).onProvidersDisabled();
            else listener.onLocationUnavailable();
            return;
        }
        // Only reached with at least one provider on, so startLocationRequest always picks a
        // provider from here.
        startLocationRequest();
    }

    // Check the location settings before requesting a location (fused mode)
    public final void checkLocationSettings() {
        checkContext(context);
        // The result arrives asynchronously through the two listeners, which both receive this
        // wrapper. This method itself requests no location.
        SettingsClient settingsClient = new SettingsClient(context);
        Task settingsCheck = settingsClient.checkLocationSettings(buildSettingsRequest());
        settingsCheck.addOnSuccessListener(new LocationSuccessListener(this));
        settingsCheck.addOnFailureListener(new LocationErrorListener(this));
    }

    private void startLocationRequest() {
        // Network is preferred over GPS. For example, GPS on and network off gives GPS_PROVIDER.
        // The provider is used only by the last-known and legacy-update paths.
        if (networkEnabled) provider = LocationManager.NETWORK_PROVIDER;
        else if (gpsEnabled) provider = LocationManager.GPS_PROVIDER;
        else provider = null;
        // FUSED_WITH_FALLBACK asks for continuous updates. Otherwise, useLastKnown returns the
        // manager's cached fix, or else the fused client's last location is fetched and handed to
        // LastLocationListener with this wrapper.
        if (mode == LocationMode.FUSED_WITH_FALLBACK) requestFusedLocation();
        else if (useLastKnown) deliverLastKnownLocation();
        else {
            checkContext(context);
            // The client is created lazily and reused. removeFusedCallback clears it, so it is
            // rebuilt after a stop.
            if (fusedClient == null) fusedClient = new FusedLocationProviderClient(context);
            FusedLocationProviderClient client = fusedClient;
            client.getLastLocation(new LastLocationCall(client)).addOnSuccessListener(new LastLocationListener(this));
        }
    }

    private void deliverLastKnownLocation() {
        if (locationManager != null) {
            // Returns null when no fix is cached for the provider, and that is reported as
            // unavailable, as is a missing manager.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                listener.onLocationAvailable(location);
                return;
            }
        }
        listener.onLocationUnavailable();
    }

    private void requestFusedLocation() {
        // With useLastKnown set, this request uses legacy LocationManager updates instead of the
        // fused client.
        if (useLastKnown) requestLegacyUpdates();
        else {
            checkContext(context);
            if (fusedClient == null) fusedClient = new FusedLocationProviderClient(context);
            FusedLocationProviderClient client = fusedClient;
            LocationRequest request = buildLocationRequest();
            // Built once and kept, so the same object can later be passed to
            // removeLocationUpdates.
            if (locationCallback == null) {
                locationCallback = new LocationCallback() {
                    private final LocationClientWrapper wrapper;

                    {
                        wrapper = LocationClientWrapper.this;
                    }

                    @Override
                    public final void onLocationResult(LocationResult locationResult) {
                        int count = locationResult.getLocations().size();
                        // Takes the last, newest location of the batch. An empty batch gives null.
                        Location loc = count == 0 ? null : locationResult.getLocations().get(count - 1);
                        if (loc == null) {
                            // In LEGACY mode with an empty batch, updates are stopped while
                            // useLastKnown is still false, which removes the fused callback.
                            // useLastKnown then becomes true, and initLocationManager reruns, so
                            // startLocationRequest now returns the last known fix. Other modes
                            // just report unavailable.
                            wrapper.stopLocationUpdates();
                            if (wrapper.mode == LocationMode.LEGACY) {
                                wrapper.useLastKnown = true;
                                if (wrapper.useLastKnown) wrapper.initLocationManager();
                                else wrapper.checkLocationSettings();
                            } else wrapper.listener.onLocationUnavailable();
                        } else {
                            // The legacy modes stop after the first fix, so it works as a one-shot
                            // answer. The fused modes keep updates running and report every fix.
                            if (wrapper.mode == LocationMode.LEGACY || wrapper.mode == LocationMode.LEGACY_WITH_FALLBACK)
                                wrapper.stopLocationUpdates();
                            wrapper.listener.onLocationAvailable(loc);
                        }
                    }
                };
            }
            client.requestLocationUpdates(request, locationCallback);
        }
    }

    private void requestLegacyUpdates() {
        // Needs initLocationManager to have set the manager and a provider first. Each fix then
        // reaches onLocationChanged.
        if (locationManager != null && provider != null)
            locationManager.requestLocationUpdates(provider, fastestInterval, minDistance, this);
        else listener.onLocationUnavailable();
    }

    public final void stopLocationUpdates() {
        // What gets removed is chosen only by useLastKnown. Clearing locationManager means
        // initLocationManager must run again before legacy use.
        if (useLastKnown) {
            if (locationManager != null) {
                locationManager.removeUpdates(this);
                locationManager = null;
            }
        } else removeFusedCallback();
    }

    public final void removeFusedCallback() {
        // Removes only when both exist but clears both either way, so a repeated call does nothing
        // more.
        if (fusedClient != null && locationCallback != null) fusedClient.removeLocationUpdates(locationCallback);
        locationCallback = null;
        fusedClient = null;
    }

    private LocationRequest buildLocationRequest() {
        // Built once and cached, so every fused request and the settings check use the same 50 ms
        // intervals.
        if (locationRequest == null) {
            locationRequest = new LocationRequest();
            LocationRequest request = locationRequest;
            request.setInterval(interval);
            request.setFastestInterval(fastestInterval);
            locationRequest.setPriority(100);
        }
        return locationRequest;
    }

    private LocationSettingsRequest buildSettingsRequest() {
        if (settingsRequest == null) {
            LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder();
            builder.alwaysShow = true;
            LocationRequest request = buildLocationRequest();
            // The cached request is included, so the settings check matches what will later be
            // requested.
            if (request != null) builder.locationRequests.add(request);
            settingsRequest = new LocationSettingsRequest(builder.locationRequests, builder.alwaysShow, false, null);
        }
        return settingsRequest;
    }

    @Override
    public void onLocationChanged(Location location) {
        // A null location is reported as unavailable rather than passed on.
        if (location != null) listener.onLocationAvailable(location);
        else listener.onLocationUnavailable();
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    public static void checkContext(android.content.Context context) {
        if (context == null)
            throw new IllegalArgumentException("Context should not be null.");
    }

    void start() {
    }

    void stop() {
    }

    /**
     * Removes any fused or legacy updates first. After this, context is null, so any further
     * request throws IllegalArgumentException from checkContext.
     */
    void destroy() {
        // Unlike stopLocationUpdates, this removes both legacy updates and the fused callback,
        // whatever useLastKnown is.
        if (locationManager != null) locationManager.removeUpdates(this);
        removeFusedCallback();
        locationManager = null;
        locationCallback = null;
        started = false;
        context = null;
    }

    // Request location based on current mode
    public static void requestLocationFor(LocationClientWrapper wrapper) {
        // Follows startLocationRequest's branches, but it tests FUSED instead of
        // FUSED_WITH_FALLBACK and leaves provider as initLocationManager chose it.
        if (wrapper.mode == LocationMode.FUSED) wrapper.requestFusedLocation(); // Fused location
        else if (wrapper.useLastKnown) wrapper.deliverLastKnownLocation(); // Last known location
        else {
            checkContext(wrapper.context);
            if (wrapper.fusedClient == null) wrapper.fusedClient = new FusedLocationProviderClient(wrapper.context);
            FusedLocationProviderClient client = wrapper.fusedClient;
            client.getLastLocation(new LastLocationCall(client)).addOnSuccessListener(new LastLocationListener(wrapper));
        }
    }

    // Handle Google Play Services exception
    public static void handleException(LocationClientWrapper wrapper, Exception exc) {
        // ResolvableError is tested first, so an exception of both types goes only to
        // onResolvableError. A SilentLocationListener gets neither, other exceptions are dropped,
        // and any other listener must implement ExceptionListener.
        if (exc instanceof ResolvableError) {
            if (!(wrapper.listener instanceof SilentLocationListener))
                ((ExceptionListener) wrapper.listener).onResolvableError((ResolvableError) exc);
        } else if (exc instanceof ApiException && !(wrapper.listener instanceof SilentLocationListener))
            ((ExceptionListener) wrapper.listener).onApiException((ApiException) exc);
    }

    // Deliver latest location
    public static void deliverLocation(LocationClientWrapper wrapper, Location location) {
        // A null last location starts fresh updates through requestFusedLocation, which becomes
        // legacy updates under useLastKnown.
        if (location != null)
            wrapper.listener.onLocationAvailable(location);
        else // If last location is not available, request updates
            wrapper.requestFusedLocation();
    }

    public interface LocationResultListener {
        void onLocationUnavailable();

        void onLocationAvailable(Location location);
    }

    /**
     * Listeners that implement this get onProvidersDisabled instead of onLocationUnavailable when
     * both providers are off.
     */
    public interface ProvidersDisabledListener extends LocationResultListener {
        void onProvidersDisabled();
    }

    public interface ExceptionListener extends ProvidersDisabledListener {
        void onResolvableError(ResolvableError e);

        void onApiException(ApiException e);
    }

    /**
     * Marker type. handleException forwards no errors to listeners that implement it.
     */
    public interface SilentLocationListener extends LocationResultListener {
    }

    // Mode constants
    public final static class LocationMode {
        public static final int LEGACY;
        public static final int LEGACY_WITH_FALLBACK;
        public static final int FUSED;
        public static final int FUSED_WITH_FALLBACK;
        private static final int[] allModes;

        protected LocationMode() {
        }

        static {
            LEGACY = 1;
            LEGACY_WITH_FALLBACK = 2;
            FUSED = 4;
            FUSED_WITH_FALLBACK = 5;
            allModes = new int[]{LocationMode.LEGACY, LocationMode.LEGACY_WITH_FALLBACK, 3, LocationMode.FUSED, LocationMode.FUSED_WITH_FALLBACK};
        }

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return allModes.clone();
        }
    }

}
