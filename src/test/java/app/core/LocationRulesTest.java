package app.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LocationRulesTest {
    private Activity activity;
    private ShadowLocationManager locations;
    private final List<String> heard = new ArrayList<>();

    /** Writes down what the controller tells it. */
    private final BaseLocationController.LocationHandler handler = new BaseLocationController.LocationHandler() {
        @Override
        public void onLocationUnavailable() {
            heard.add("unavailable");
        }

        @Override
        public void onConnectionError() {
            heard.add("connection error");
        }

        @Override
        public void onLocationAvailable() {
            heard.add("providers disabled");
        }

        @Override
        public void onLocationUpdate(double latitude, double longitude) {
            heard.add(latitude + "," + longitude);
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        locations = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
    }

    private void provider(String name, boolean enabled, double latitude, double longitude) {
        locations.setProviderEnabled(name, enabled);
        Location fix = new Location(name);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10f);
        locations.setLastKnownLocation(name, fix);
    }

    private List<String> start() {
        new BaseLocationController().start2(activity, handler);
        return heard;
    }

    @Test
    public void networkFixWinsWhenBothProvidersAreOn() {
        provider(LocationManager.GPS_PROVIDER, true, 52.1, 4.3);
        provider(LocationManager.NETWORK_PROVIDER, true, 51.5, 5.4);
        assertEquals(List.of("51.5,5.4"), start());
    }

    @Test
    public void gpsFixWhenOnlyGpsIsOn() {
        provider(LocationManager.GPS_PROVIDER, true, 52.1, 4.3);
        provider(LocationManager.NETWORK_PROVIDER, false, 51.5, 5.4);
        assertEquals(List.of("52.1,4.3"), start());
    }

    @Test
    public void bothProvidersOffAreReported() {
        provider(LocationManager.GPS_PROVIDER, false, 52.1, 4.3);
        provider(LocationManager.NETWORK_PROVIDER, false, 51.5, 5.4);
        assertEquals(List.of("providers disabled"), start());
    }

    @Test
    public void noLastKnownFixIsUnavailable() {
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        assertEquals(List.of("unavailable"), start());
    }
}
