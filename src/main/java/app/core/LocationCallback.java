/*
 * Receives location results for EditCabinetFragment. A fix is written to the fragment's position
 * and shown in both coordinate fields. Each of the three failure kinds shows a snackbar and logs
 * an analytics event whose name depends on whether the update button started the fetch.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import o.AnalyticsTracker.NamedData;

public final class LocationCallback implements BaseLocationController.LocationHandler {
    private EditCabinetFragment owner;

    public LocationCallback(EditCabinetFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLocationUpdate(double latitude, double longitude) {
        // position and the fields are updated together, and the text is in Double.toString form,
        // so a fix of 51.5 shows as "51.5". Setting the text also runs the fields' error watchers.
        owner.position.setLatitude(latitude);
        owner.position.setLongitude(longitude);
        owner.latitudeEdit.setText(String.valueOf(latitude));
        owner.longitudeEdit.setText(String.valueOf(longitude));
    }

    @Override
    public final void onLocationUnavailable() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.parentPanel), "Location not found.");
        // fromLatLongUpdate separates failures after an update-button tap from other fetches; the
        // snackbar text is the same either way.
        if (owner.fromLatLongUpdate) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Location not found.");
            Analytics.logEvent(new NamedData("Update Lat Long Failed", payload));
        } else {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Location not found.");
            Analytics.logEvent(new NamedData("Fetch Lat Long  Failed", payload));
        }
    }

    @Override
    public final void onLocationSettingsDisabled() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.parentPanel), "You have not enabled the location settings. Please grant location permission from settings.");
        // Same split as onLocationUnavailable, with the settings message.
        if (owner.fromLatLongUpdate) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "You have not enabled the location settings. Please grant location permission from settings.");
            Analytics.logEvent(new NamedData("Update Lat Long Failed", payload));
        } else {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "You have not enabled the location settings. Please grant location permission from settings.");
            Analytics.logEvent(new NamedData("Fetch Lat Long  Failed", payload));
        }
    }

    @Override
    public final void onConnectionError() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.parentPanel), "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
        // Same split again, for a connection error.
        if (owner.fromLatLongUpdate) {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
            Analytics.logEvent(new NamedData("Update Lat Long Failed", payload));
        } else {
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
            Analytics.logEvent(new NamedData("Fetch Lat Long  Failed", payload));
        }
    }
}
