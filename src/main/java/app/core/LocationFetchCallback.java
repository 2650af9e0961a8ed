/*
 * Receives location results for the streetlight edit screen and writes them into the owning
 * fragment's state. A fix goes both to the fragment's shared position object and to its latitude
 * and longitude text fields. Each of the three failure callbacks shows a snackbar with a fixed
 * message on the activity's root layout. It then records an analytics event carrying that same
 * message. The event is named as an update failure when the fragment's latLongRequested flag is
 * set, and as a fetch failure otherwise.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import o.AnalyticsTracker.NamedData;

public final class LocationFetchCallback implements BaseLocationController.LocationHandler {

    private StreetlightEditFragment owner;

    public LocationFetchCallback(StreetlightEditFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onLocationUpdate(double latitude, double longitude) {
        // Both the model and the visible fields are set, because a valid save reads the field text
        // back and overwrites position from it, so the text is what ends up stored.
        owner.position.setLatitude(latitude);
        owner.position.setLongitude(longitude);
        owner.latitudeField.setText(String.valueOf(latitude));
        owner.longitudeField.setText(String.valueOf(longitude));
    }

    @Override
    public final void onLocationUnavailable() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.root_coordinate_layout), "Location not found.");
        // latLongRequested becomes true on the get-lat-long click and false again only after a
        // valid save, so a failure of the automatic fetch that onResume starts before any click is
        // logged under the fetch-failure name.
        if (owner.latLongRequested) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Location not found.");
            Analytics.track(new NamedData("Update Lat Long Failed", errorMap));
        } else {
            Map<String, Object> fetchErrorMap = new HashMap<>();
            fetchErrorMap.put("Error Message", "Location not found.");
            Analytics.track(new NamedData("Fetch Lat Long  Failed", fetchErrorMap));
        }
    }

    @Override
    public final void onLocationSettingsDisabled() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.root_coordinate_layout), "You have not enabled the location settings. Please grant location permission from settings.");
        if (owner.latLongRequested) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "You have not enabled the location settings. Please grant location permission from settings.");
            Analytics.track(new NamedData("Update Lat Long Failed", errorMap));
        } else {
            Map<String, Object> fetchErrorMap = new HashMap<>();
            fetchErrorMap.put("Error Message", "You have not enabled the location settings. Please grant location permission from settings.");
            Analytics.track(new NamedData("Fetch Lat Long  Failed", fetchErrorMap));
        }
    }

    @Override
    public final void onConnectionError() {
        SnackbarHelper.showSnackbar(owner.activityRef.get(), owner.activityRef.get().findViewById(R.id.root_coordinate_layout), "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
        if (owner.latLongRequested) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
            Analytics.track(new NamedData("Update Lat Long Failed", errorMap));
        } else {
            Map<String, Object> fetchErrorMap = new HashMap<>();
            fetchErrorMap.put("Error Message", "Location settings is not correct in the device. Please check location settings or airplane mode settings.");
            Analytics.track(new NamedData("Fetch Lat Long  Failed", fetchErrorMap));
        }
    }

}
