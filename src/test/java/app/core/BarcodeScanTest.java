/*
 * Robolectric tests of barcode scanning from the asset editor. setUp grants the camera, registers
 * one back-facing camera and stores a street light whose address a duplicate check later runs
 * into. scan clicks an editor button, opens whichever scanner screen the editor started, feeds a
 * code into its camera view and delivers the scanner's result back to the editor by hand.
 * PlayServicesChecker.instance.status picks the screen: 0 leads to ScanActivity, any other value
 * to BarcodeScanActivity. The status is static state shared across tests, so tearDown puts it back
 * to 1, and tests that want ScanActivity set it to 0 part-way through.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import o.AnalyticsTracker.DataTable;

/**
 * Barcode scanning: a code fed to the camera stand-in of either scanner screen fills the street
 * light's IEEE address or the cabinet's gateway and router addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // A camera at index 0 facing back is registered so that camera lookups under Robolectric
        // find one.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Project project = Screens.currentProjectWithCabinet();
        RfNode light = new RfNode(-1, project.getProjectId(), "Light 1", "1111222233334444", "7");
        light.setLatitude("52.1");
        light.setLongitude("4.3");
        // The assertion makes setUp fail at once if storing the light is refused.
        assertTrue(new RfNodeStorage(new DataTable(app)).addRfNode(light));
    }

    @After
    public void tearDown() {
        PlayServicesChecker.instance.status = 1;
    }

    /**
     * Clicks the scan button, opens the scanner screen it starts, feeds the code to its camera (or
     * goes back when there is none) and hands its result to the editor; returns the request code.
     */
    private int scan(AssetEditActivity editor, int button, String code) throws Exception {
        editor.findViewById(button).performClick();
        // getNextStartedActivityForResult removes the intent from Robolectric's queue, so each
        // scan takes the start its own click made, provided nothing earlier is still queued.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        Activity scanner;
        if (PlayServicesChecker.instance.status == 0) {
            scanner = Screens.open(ScanActivity.class, started.intent);
            if (code != null) {
                // On this path the code goes to the preview's cameraSource and must be accepted on
                // the first try.
                assertTrue(((CameraSourcePreview) scanner.findViewById(R.id.preview)).cameraSource.feed(code));
            }
        } else {
            scanner = Screens.open(BarcodeScanActivity.class, started.intent);
            ScannerView camera = (ScannerView) ((ViewGroup) scanner.findViewById(R.id.content_frame)).getChildAt(0);
            if (code != null) {
                // Here feed is retried through Screens.waitFor until it returns true.
                Screens.waitFor(() -> camera.feed(code));
            }
        }
        // A null code means cancelling: back is pressed so the scanner finishes without a scan.
        if (code == null) {
            scanner.onBackPressed();
        }
        assertTrue(scanner.isFinishing());
        shadowOf(editor).receiveResult(started.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Screens.idle();
        // The request code tells which field the scan was for: 1 for the street-light address and
        // for the gateway, 2 for the router.
        return started.requestCode;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void streetLightTakesTheScannedIeeeAddress() throws Exception {
        // With the camera denied, the scan button asks for it with request code 102 instead of
        // opening a scanner. Granting it and reporting 0, which is
        // PackageManager.PERMISSION_GRANTED, lets the editor start BarcodeScanActivity, since
        // status is still 1. The assertion also takes that start off the queue, so scan below
        // begins from a fresh click.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        AssetEditActivity editor = Screens.openEditor(false);
        editor.findViewById(R.id.scan_button).performClick();
        assertEquals(102, shadowOf(editor).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        editor.onRequestPermissionsResult(102, new String[] {Manifest.permission.CAMERA}, new int[] {0});
        assertEquals(BarcodeScanActivity.class.getName(), shadowOf(editor).getNextStartedActivityForResult().intent.getComponent().getClassName());

        assertEquals(1, scan(editor, R.id.scan_button, "00:11:22:33:44:55:66:77"));
        // The colons of the scanned code are dropped, leaving 16 hex digits.
        assertEquals("0011223344556677", text(editor, R.id.ieee_address_field));

        PlayServicesChecker.instance.status = 0;
        // With status 0 the same request code 1 comes back through ScanActivity.
        assertEquals(1, scan(editor, R.id.scan_button, "00:11:22:33:44:55:66:88"));
        assertEquals("0011223344556688", text(editor, R.id.ieee_address_field));
    }

    @Test
    public void cabinetTakesTheGatewayAndRouterAddresses() throws Exception {
        AssetEditActivity editor = Screens.openEditor(true);
        assertEquals(1, scan(editor, R.id.scan_gateway_button, "00:00:AB:CD:EF:01:23:45"));
        // The 16-digit code ends up in the gateway field as its last twelve digits, ABCDEF012345.
        assertEquals("ABCDEF012345", text(editor, R.id.rf_gateway_edit));

        PlayServicesChecker.instance.status = 0;
        // The router scan uses request code 2, and its 12-digit code is stored without colons.
        assertEquals(2, scan(editor, R.id.router_scan_button, "AB:CD:EF:01:23:46"));
        assertEquals("ABCDEF012346", text(editor, R.id.router_edit));
    }

    @Test
    public void badCodesAndBackLeaveTheFieldsAsTheyWere() throws Exception {
        AssetEditActivity streetLight = Screens.openEditor(false);
        // The first scan sets the field, and each later scan leaves it unchanged: the cancelled
        // scan, the too-short "00:11:22", the non-hex "G" and the address of the light stored in
        // setUp.
        scan(streetLight, R.id.scan_button, "0011223344556677");
        scan(streetLight, R.id.scan_button, null);
        scan(streetLight, R.id.scan_button, "00:11:22");
        assertEquals("Must be 16 digit hex code.", Screens.message(streetLight));
        scan(streetLight, R.id.scan_button, "001122334455667G");
        assertEquals("Must be hex code.", Screens.message(streetLight));
        scan(streetLight, R.id.scan_button, "1111222233334444");
        assertEquals("Asset with the same IEEE address already exists.", Screens.message(streetLight));
        assertEquals("0011223344556677", text(streetLight, R.id.ieee_address_field));

        AssetEditActivity cabinet = Screens.openEditor(true);
        // The gateway scan sets its field, and both router scans are rejected. The ten-digit code
        // fails on its length and the 16-digit one gets the duplicate message, so the router field
        // stays empty. Cancelling a later gateway scan keeps the earlier gateway value.
        scan(cabinet, R.id.scan_gateway_button, "ABCDEF012345");
        scan(cabinet, R.id.router_scan_button, "ABCDEF0123");
        assertEquals("Must be 12 digit hex code.", Screens.message(cabinet));
        scan(cabinet, R.id.router_scan_button, "0000ABCDEF012345");
        assertEquals("Asset with the same IEEE address already exists.", Screens.message(cabinet));
        scan(cabinet, R.id.scan_gateway_button, null);
        assertEquals("ABCDEF012345", text(cabinet, R.id.rf_gateway_edit));
        assertEquals("", text(cabinet, R.id.router_edit));
    }

    @Test
    public void scannerScreensRearmOnAnEmptyCodeAndCloseBackOrArrow() throws Exception {
        Intent intent = new Intent(app, BarcodeScanActivity.class);
        BarcodeScanActivity zbar = Screens.open(BarcodeScanActivity.class, intent);
        ScannerView camera = (ScannerView) ((ViewGroup) zbar.findViewById(R.id.content_frame)).getChildAt(0);
        // An empty code does not finish the screen, so it stays ready for another scan. The next
        // code is accepted, sets RESULT_OK and comes back under the scanned_data extra.
        Screens.waitFor(() -> camera.feed(""));
        assertFalse(zbar.isFinishing());
        assertTrue(camera.feed("0011223344556677"));
        assertEquals(Activity.RESULT_OK, shadowOf(zbar).getResultCode());
        assertEquals("0011223344556677", shadowOf(zbar).getResultIntent().getStringExtra("scanned_data"));

        // A fresh screen left through the toolbar arrow finishes with RESULT_CANCELED.
        zbar = Screens.open(BarcodeScanActivity.class, intent);
        navigationButton(zbar).performClick();
        assertTrue(zbar.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(zbar).getResultCode());

        PlayServicesChecker.instance.status = 0;
        ScanActivity vision = Screens.open(ScanActivity.class, new Intent(app, ScanActivity.class));
        // Without the camera-flash system feature, the flash button only shows a message.
        vision.findViewById(R.id.activity_scanflash).performClick();
        assertEquals("Your device does not support Flash.", Screens.message(vision));
        // Once the feature is declared, each click toggles the button's tag between ON and OFF,
        // with Screens.idle run before each check.
        shadowOf(app.getPackageManager()).setSystemFeature("android.hardware.camera.flash", true);
        vision.findViewById(R.id.activity_scanflash).performClick();
        Screens.idle();
        assertEquals("ON", vision.flashButton.getTag());
        vision.findViewById(R.id.activity_scanflash).performClick();
        Screens.idle();
        assertEquals("OFF", vision.flashButton.getTag());
        // The arrow closes ScanActivity without setting any result intent.
        navigationButton(vision).performClick();
        assertTrue(vision.isFinishing());
        assertNull(shadowOf(vision).getResultIntent());
    }

    /** The toolbar's back arrow. */
    private static View navigationButton(Activity activity) {
        // The first ImageButton among the toolbar's children is taken as the navigation arrow; a
        // toolbar without one fails the test.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no back arrow");
    }
}
