/*
 * Robolectric tests of how the street-light and cabinet editors fill their latitude and longitude
 * fields. setUp grants both location permissions and keeps the shadow LocationManager, through
 * which each test switches providers, sets last known fixes or pushes new ones. The fields are
 * read back as "latitude,longitude", where "," means both are empty. With
 * PlayServicesChecker.instance.status at 1, the editors take the providers' last known fixes. With
 * status 0 they follow simulated fixes and can ask for the location settings with request code
 * 300. tearDown resets the status because it is static and shared across tests.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * The editors' GPS position: from the street-light and cabinet editors through the location
 * controller to Robolectric's location manager, with Play Services absent (its fallback) or
 * present (the fused path and its settings prompt).
 */
@RunWith(RobolectricTestRunner.class)
public class GpsPositionTest {
    /**
     * Both permissions are granted, denied and reported together as one request.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * The message the editors show, and log, when they find no enabled provider.
     */
    private static final String SETTINGS = "You have not enabled the location settings. Please grant location permission from settings.";
    private Context app;
    private ShadowLocationManager locations;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        locations = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        Screens.currentProjectWithCabinet();
    }

    @After
    public void tearDown() {
        PlayServicesChecker.instance.status = 1;
    }

    /** Switches the provider and gives it a last known fix, or none. */
    private void provider(String name, boolean enabled, Location fix) {
        // fix may be null, which leaves the provider with no last known position, as the failure
        // tests need.
        locations.setProviderEnabled(name, enabled);
        locations.setLastKnownLocation(name, fix);
    }

    /** A fix a second after the previous one, so the location manager passes it on. */
    private static Location fix(String provider, double latitude, double longitude, float accuracy) {
        // The clock moves on even for fixes used only as last known locations, since every call
        // advances it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location fix = new Location(provider);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(accuracy);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    private void simulate(Location fix) {
        // The shadow hands the fix to the registered listeners, and Screens.idle lets the editors'
        // handling run before the fields are read.
        locations.simulateLocation(fix);
        Screens.idle();
    }

    private static String position(Activity editor, int latitude, int longitude) {
        return ((TextView) editor.findViewById(latitude)).getText() + "," + ((TextView) editor.findViewById(longitude)).getText();
    }

    private static boolean logged(String event) {
        // Matches by prefix on messages logged under the Analytics tag, so the event name and the
        // start of its parameters are enough, e.g. "Update Lat Long Failed {Error Message=Location
        // not found.".
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.startsWith(event));
    }

    @Test
    public void streetLightTakesTheNetworkFixElseTheGpsFix() throws Exception {
        // With the permissions denied, the editor opens with both fields empty.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
        provider(LocationManager.GPS_PROVIDER, true, fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 5f));
        provider(LocationManager.NETWORK_PROVIDER, true, fix(LocationManager.NETWORK_PROVIDER, 51.5, 5.4, 5f));
        AssetEditActivity editor = Screens.openEditor(false);
        assertEquals(",", position(editor, R.id.lat_field, R.id.long_field));

        // The button asks for permission with request code 101. Once the permissions are granted
        // and the result reports two zeros, both PERMISSION_GRANTED, the network fix 51.5,5.4 wins
        // over the GPS fix 52.1,4.3.
        editor.findViewById(R.id.get_lat_long).performClick();
        assertEquals(101, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        editor.onRequestPermissionsResult(101, LOCATION, new int[] {0, 0});
        Screens.idle();
        assertEquals("51.5,5.4", position(editor, R.id.lat_field, R.id.long_field));

        // With the network provider off, the same button falls back to the GPS fix.
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        editor.findViewById(R.id.get_lat_long).performClick();
        Screens.idle();
        assertEquals("52.1,4.3", position(editor, R.id.lat_field, R.id.long_field));
    }

    @Test
    public void cabinetWithoutPositionTakesTheNetworkFixElseTheGpsFix() throws Exception {
        provider(LocationManager.GPS_PROVIDER, true, fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 5f));
        provider(LocationManager.NETWORK_PROVIDER, true, fix(LocationManager.NETWORK_PROVIDER, 51.5, 5.4, 5f));
        AssetEditActivity editor = Screens.openEditor(true);
        // The cabinet editor takes its position as it opens, without a button press.
        assertEquals("51.5,5.4", position(editor, R.id.latitude_edit, R.id.longitude_edit));

        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        editor.findViewById(R.id.lat_long_update_btn).performClick();
        Screens.idle();
        assertEquals("52.1,4.3", position(editor, R.id.latitude_edit, R.id.longitude_edit));
    }

    @Test
    public void providersOffOrNoFixSetNoPositionAndTellTheUser() throws Exception {
        // With both providers off, the street-light editor shows the settings message on opening,
        // logs it as a failed fetch and leaves the fields empty.
        provider(LocationManager.GPS_PROVIDER, false, null);
        provider(LocationManager.NETWORK_PROVIDER, false, null);
        AssetEditActivity streetLight = Screens.openEditor(false);
        assertEquals(SETTINGS, Screens.message(streetLight));
        assertTrue(logged("Fetch Lat Long  Failed {Error Message=" + SETTINGS));
        assertEquals(",", position(streetLight, R.id.lat_field, R.id.long_field));

        // An enabled GPS provider with no last known fix gives "Location not found." and logs a
        // failed update.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        streetLight.findViewById(R.id.get_lat_long).performClick();
        Screens.idle();
        assertEquals("Location not found.", Screens.message(streetLight));
        assertTrue(logged("Update Lat Long Failed {Error Message=Location not found."));
        assertEquals(",", position(streetLight, R.id.lat_field, R.id.long_field));

        AssetEditActivity cabinet = Screens.openEditor(true);
        // The cabinet opens with GPS on but no fix, so it reports not found. After GPS is switched
        // off, the update button gets the settings message instead.
        assertEquals("Location not found.", Screens.message(cabinet));
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        cabinet.findViewById(R.id.lat_long_update_btn).performClick();
        assertEquals(SETTINGS, Screens.message(cabinet));
        assertEquals(",", position(cabinet, R.id.latitude_edit, R.id.longitude_edit));
    }

    @Test
    public void stopLeavesTheFieldsAsTheyWere() throws Exception {
        // On the status 0 path the editor takes live GPS fixes even at 50 m accuracy. A touch on
        // the latitude field stops them, so the next fix leaves 52.1,4.3 in place.
        PlayServicesChecker.instance.status = 0;
        provider(LocationManager.GPS_PROVIDER, true, null);
        AssetEditActivity streetLight = Screens.openEditor(false);
        simulate(fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 50f));
        assertEquals("52.1,4.3", position(streetLight, R.id.lat_field, R.id.long_field));
        streetLight.findViewById(R.id.lat_field).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        simulate(fix(LocationManager.GPS_PROVIDER, 53.2, 4.4, 50f));
        assertEquals("52.1,4.3", position(streetLight, R.id.lat_field, R.id.long_field));

        // The button starts the updates again; a fix of 15 m or better stops them.
        streetLight.findViewById(R.id.get_lat_long).performClick();
        simulate(fix(LocationManager.GPS_PROVIDER, 53.2, 4.4, 15f));
        // Hence 54.3,4.5 is never shown, although it is the more accurate fix.
        simulate(fix(LocationManager.GPS_PROVIDER, 54.3, 4.5, 5f));
        assertEquals("53.2,4.4", position(streetLight, R.id.lat_field, R.id.long_field));

        AssetEditActivity cabinet = Screens.openEditor(true);
        simulate(fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 50f));
        // Back on the cabinet editor stops its updates too, so the second fix is not shown.
        cabinet.onBackPressed();
        simulate(fix(LocationManager.GPS_PROVIDER, 53.2, 4.4, 50f));
        assertEquals("52.1,4.3", position(cabinet, R.id.latitude_edit, R.id.longitude_edit));
    }

    @Test
    public void eachEditorStartedInTurnGetsItsOwnFixes() throws Exception {
        PlayServicesChecker.instance.status = 0;
        provider(LocationManager.GPS_PROVIDER, true, null);
        // Both editors are open before the fix is simulated, and each fills its own fields from
        // the same fix.
        AssetEditActivity streetLight = Screens.openEditor(false);
        AssetEditActivity cabinet = Screens.openEditor(true);
        simulate(fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 50f));
        assertEquals("52.1,4.3", position(streetLight, R.id.lat_field, R.id.long_field));
        assertEquals("52.1,4.3", position(cabinet, R.id.latitude_edit, R.id.longitude_edit));
    }

    @Test
    public void settingsPromptAsksThenFetchesOnceLocationIsOn() throws Exception {
        PlayServicesChecker.instance.status = 0;
        provider(LocationManager.GPS_PROVIDER, false, null);
        provider(LocationManager.NETWORK_PROVIDER, true, null);
        AssetEditActivity editor = Screens.openEditor(false);
        // With GPS off and no fixes, opening the editor asks for the location settings through an
        // intent sender with request code 300.
        assertEquals(300, shadowOf(editor).getLastIntentSenderRequest().requestCode);

        // Declining the prompt only shows a message.
        editor.onActivityResult(300, Activity.RESULT_CANCELED, null);
        assertEquals("Location is disabled.", Screens.message(editor));

        // Accepting the prompt after GPS is switched on shows a confirmation, and the next fix
        // then fills the fields.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        editor.onActivityResult(300, Activity.RESULT_OK, null);
        assertEquals("Location enabled.", Screens.message(editor));
        simulate(fix(LocationManager.GPS_PROVIDER, 52.1, 4.3, 5f));
        assertEquals("52.1,4.3", position(editor, R.id.lat_field, R.id.long_field));
    }
}
