/*
 * Tests the asset editor that the asset list opens for a result: adding and editing street lights
 * and cabinets, the validation messages, failed saves and their retries, cancel and back, and the
 * permission prompts. openAssets builds the list, openEditor takes the intent the list started and
 * opens the editor from it, and returnFrom hands the closed editor's result back so the list's
 * refresh can be checked. What was saved is read straight from ProjectStorage, RfNodeStorage and
 * CabinetStorage over a new DataTable, for the project Analytics holds as current.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

import o.AnalyticsTracker.DataTable;

@RunWith(RobolectricTestRunner.class)
public class AssetEditTest {
    /**
     * Both location permissions, granted together in openAssets and given back as the answered
     * permissions in the denial case.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Set by openAssets; openEditor and returnFrom read it, so openAssets must run first in each
     * test.
     */
    private BarcodeListController assets;
    /**
     * Set by openEditor, so returnFrom can answer the very request the list made.
     */
    private Intent editing;

    /** Opens the asset list of a project holding the street lights, with the location permission granted or not. */
    private void openAssets(boolean locationGranted, String... lights) throws Exception {
        // Left ungranted when false, so the editor has to ask for location, as the permissions
        // test needs.
        if (locationGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        }
        assets = AssetListTest.openAssets("North", lights);
    }

    /** Opens the editor that the asset list started for a result. */
    private AssetEditActivity openEditor() throws Exception {
        // peek, unlike get, leaves the started intent in place for Screens.openNext, which is
        // handed the same list.
        editing = shadowOf(assets).peekNextStartedActivityForResult().intent;
        AssetEditActivity editor = Screens.openNext(assets, AssetEditActivity.class);
        // Lets work the editor posted while opening run before the test reads its fields.
        Screens.idle();
        return editor;
    }

    /** Adds a street light to a project holding Light 1, with LED 100W as the previous lamp type. */
    private AssetEditActivity openAddEditorAfterLight1() throws Exception {
        openAssets(true, "Light 1");
        // The stored previous lamp type is set before the add click so the new editor starts with
        // it; its name part is what the status text then shows.
        Screens.preferences().putString("PREVIOUS_LAMP_TYPE_SELECTION", "3,LED 100W");
        assets.findViewById(R.id.bottom_sheet_add_streetllight_button).performClick();
        AssetEditActivity editor = openEditor();
        // With Light 1 stored the suggestion is Light 2; it is waited for because the name is
        // filled after the screen opens.
        Screens.waitFor(() -> text(editor, R.id.asset_name_field).equals("Light 2"));
        return editor;
    }

    /** Hands the closed editor's result back to the asset list. */
    private void returnFrom(AssetEditActivity editor) {
        // Checked first so a save that did not close the editor fails here rather than in the
        // list.
        assertTrue(editor.isFinishing());
        shadowOf(assets).receiveResult(editing, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static void type(Activity editor, int field, String text) {
        ((EditText) editor.findViewById(field)).setText(text);
    }

    private static String text(Activity editor, int view) {
        return ((TextView) editor.findViewById(view)).getText().toString();
    }

    /** Saves, and gives the message the editor shows for it. */
    private static String save(Activity editor) {
        // Idling before reading the message lets a message posted by the save appear.
        editor.findViewById(R.id.button_save).performClick();
        Screens.idle();
        return Screens.message(editor);
    }

    /**
     * Matches on id over a fresh read of storage, so the checks see what was written, not the
     * in-memory project; an AssertionError follows when the project is gone.
     */
    private static Project storedProject() {
        for (Project project : new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication())).getProjectList()) {
            if (project.getProjectId() == Analytics.getProject().getProjectId()) {
                return project;
            }
        }
        throw new AssertionError("project not stored");
    }

    /**
     * Tests read index 1 as the light after the one the project started with.
     */
    private static List<Asset> storedLights() {
        return new RfNodeStorage(new DataTable(RuntimeEnvironment.getApplication())).getRfNodeAssets(Analytics.getProject().getProjectId());
    }

    /**
     * The project's first cabinet; these lists hold one, shown as the row "Cabinet".
     */
    private static Cabinet storedCabinet() {
        return (Cabinet) new CabinetStorage(new DataTable(RuntimeEnvironment.getApplication())).getCabinetAssets(Analytics.getProject().getProjectId()).get(0);
    }

    @Test
    public void newStreetLightIsStoredWithTheSuggestedNameAndTheChosenLampType() throws Exception {
        openAssets(true, "Light 9");
        assets.findViewById(R.id.bottom_sheet_add_streetllight_button).performClick();
        AssetEditActivity editor = openEditor();
        assertEquals("New Streetlight", text(editor, R.id.textview_assets_edit_title));
        // Light 9 gives Light 10, so the suggested number goes past one digit.
        Screens.waitFor(() -> text(editor, R.id.asset_name_field).equals("Light 10"));
        editor.findViewById(R.id.select_lamp_type).performClick();
        AssetListTest.chooseLampType(editor, "LED 60W");
        Screens.idle();
        assertEquals("LED 60W", text(editor, R.id.status_text));
        type(editor, R.id.ieee_address_field, "00112233445566FF");
        type(editor, R.id.lat_field, "52.2");
        type(editor, R.id.long_field, "4.4");
        save(editor);
        Screens.waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("OLC_ADDED_STATUS", false));
        returnFrom(editor);
        Screens.waitFor(() -> AssetListTest.shown(assets).contains("Light 10"));
        RfNode added = (RfNode) storedLights().get(1);
        // The stored lamp type is 2 after choosing LED 60W, while the screen showed the name; the
        // coordinates come back as 52.2 and 4.4.
        assertEquals("Light 10 00112233445566FF 2 52.2 4.4", added.getName() + " " + added.getIeeeAddress() + " "
                + added.getLampType() + " " + added.getLatitude() + " " + added.getLongitude());
        // Only the date-shaped start of the stamp is checked, since the time depends on the run.
        assertTrue(storedProject().getLastModified().matches("\\d{4}-\\d\\d-\\d\\dT.*"));
    }

    @Test
    public void badNameAndAddressesAreRefusedWithTheirMessages() throws Exception {
        // Each save is refused with one message, so each step fixes the previous field; the order
        // follows which check the editor reports first.
        AssetEditActivity editor = openAddEditorAfterLight1();
        assertEquals("LED 100W", text(editor, R.id.status_text));
        type(editor, R.id.lat_field, "52.2");
        type(editor, R.id.long_field, "4.4");
        type(editor, R.id.ieee_address_field, "0011223344");
        // Ten digits fail on length before anything else.
        assertEquals("Must be 16 digit hex code.", save(editor));
        type(editor, R.id.ieee_address_field, "-011223344556600");
        // Sixteen characters, but the minus sign is not hex.
        assertEquals("Must be hex code.", save(editor));
        type(editor, R.id.ieee_address_field, "0011223344556600");
        // A valid address that a stored light already uses.
        assertEquals("Asset with the same IEEE address already exists.", save(editor));
        type(editor, R.id.asset_name_field, " ");
        // A name of only a space counts as empty.
        assertEquals("Asset name cannot be empty.", save(editor));
        type(editor, R.id.asset_name_field, "Light 1");
        type(editor, R.id.ieee_address_field, "0011223344556601");
        // The address is now free, but Light 1 is the stored light's name.
        assertEquals("Asset with the same name already exists.", save(editor));
        // Every refusal kept the editor open and stored nothing, so only Light 1 is there.
        assertFalse(editor.isFinishing());
        assertEquals(1, storedLights().size());
    }

    @Test
    public void editedStreetLightIsStoredAndTheProjectStamped() throws Exception {
        openAssets(true, "Light 1", "Light 2");
        AssetListTest.row(assets, "Light 2").performClick();
        AssetEditActivity editor = openEditor();
        assertEquals("Edit Streetlight", text(editor, R.id.textview_assets_edit_title));
        // Waiting on the lamp type shows the stored values have been loaded into the fields.
        Screens.waitFor(() -> text(editor, R.id.status_text).equals("LED 40W"));
        assertEquals("Light 2 0011223344556610 52.1 4.3", text(editor, R.id.asset_name_field) + " "
                + text(editor, R.id.ieee_address_field) + " " + text(editor, R.id.lat_field) + " " + text(editor, R.id.long_field));
        type(editor, R.id.asset_name_field, "Light 7");
        type(editor, R.id.lat_field, "52.5");
        // an address above 7FFFFFFFFFFFFFFF is as valid as any other 16 hex digits
        type(editor, R.id.ieee_address_field, "A0B1C2D3E4F50617");
        save(editor);
        // the editor closes once the light and the project are stored
        Screens.waitFor(editor::isFinishing);
        returnFrom(editor);
        assertTrue(storedProject().getLastModified().matches("\\d{4}-\\d\\d-\\d\\dT.*"));
        RfNode stored = (RfNode) storedLights().get(1);
        // The lamp type, left as LED 40W, comes back from storage as 1.
        assertEquals("Light 7 A0B1C2D3E4F50617 1 52.5", stored.getName() + " " + stored.getIeeeAddress() + " "
                + stored.getLampType() + " " + stored.getLatitude());
    }

    @Test
    public void editedCabinetIsStoredAndTheProjectStamped() throws Exception {
        openAssets(true);
        AssetListTest.row(assets, "Cabinet").performClick();
        AssetEditActivity editor = openEditor();
        assertEquals("Edit Cabinet", text(editor, R.id.textview_assets_edit_title));
        assertEquals("Cabinet", text(editor, R.id.name_edit));
        type(editor, R.id.name_edit, "Cabinet East");
        // A cabinet's addresses take 12 hex digits, not the 16 a street light takes.
        type(editor, R.id.rf_gateway_edit, "001122334455");
        type(editor, R.id.router_edit, "001122334455");
        type(editor, R.id.latitude_edit, "52.3");
        type(editor, R.id.longitude_edit, "4.5");
        // Both addresses are valid 12 digits, so the equality check is what refuses them.
        assertEquals("Router and RF Gateway cannot have same IEEE address.", save(editor));
        type(editor, R.id.router_edit, "0011223344556677");
        // Now different, but sixteen digits are too long for a cabinet address.
        assertEquals("Must be 12 digit hex code.", save(editor));
        type(editor, R.id.router_edit, "66778899AABB");
        save(editor);
        Screens.waitFor(editor::isFinishing);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("CABINET_UPDATED_STATUS", false));
        returnFrom(editor);
        Screens.waitFor(() -> AssetListTest.shown(assets).contains("Cabinet East"));
        Cabinet stored = storedCabinet();
        assertEquals("Cabinet East 001122334455 66778899AABB 52.3 4.5", stored.getName() + " " + stored.getRfGatewayIeeeAddress()
                + " " + stored.getRouterIeeeAddress() + " " + stored.getLatitude() + " " + stored.getLongitude());
        assertTrue(storedProject().getLastModified().matches("\\d{4}-\\d\\d-\\d\\dT.*"));
    }

    @Test
    public void cabinetThatCannotBeStoredShowsWhy() throws Exception {
        openAssets(true);
        AssetListTest.row(assets, "Cabinet").performClick();
        AssetEditActivity editor = openEditor();
        type(editor, R.id.rf_gateway_edit, "001122334455");
        type(editor, R.id.router_edit, "66778899AABB");
        type(editor, R.id.latitude_edit, "52.3");
        type(editor, R.id.longitude_edit, "4.5");
        // the project and its cabinet are gone from storage meanwhile
        new ProjectStorage(new DataTable(editor)).deleteProject(Analytics.getProject());
        // The project was deleted, so the update fails and its message appears while the editor
        // stays open.
        save(editor);
        Screens.waitFor(() -> "Cabinet data update failed.".equals(Screens.message(editor)));
        assertFalse(editor.isFinishing());
        // saving again tries again
        save(editor);
        assertFalse(editor.isFinishing());
        // Each failed save logs once under the Analytics tag, so two saves give two entries.
        Screens.waitFor(() -> ShadowLog.getLogsForTag("Analytics").stream().filter(log -> log.msg.startsWith("Cabinet Save Failed")).count() == 2);
    }

    @Test
    public void streetLightThatCouldNotBeAddedIsAddedOnTheNextSave() throws Exception {
        AssetEditActivity editor = openAddEditorAfterLight1();
        type(editor, R.id.ieee_address_field, "00112233445566FF");
        type(editor, R.id.lat_field, "52.2");
        type(editor, R.id.long_field, "4.4");
        // The trigger aborts every insert into rf_node_asset, so the first save fails while
        // storage stays open; dropping it lets the second save succeed.
        SQLiteDatabase database = new DatabaseHelper(editor).getWritableDatabase();
        database.execSQL("CREATE TRIGGER refuse BEFORE INSERT ON rf_node_asset BEGIN SELECT RAISE(ABORT, 'storage full'); END");
        save(editor);
        Screens.waitFor(() -> "Streetlight addition failed.".equals(Screens.message(editor)));
        database.execSQL("DROP TRIGGER refuse");
        save(editor);
        Screens.waitFor(editor::isFinishing);
        // Exactly one Light 2 is stored, so the failed attempt left nothing behind.
        assertEquals("[Light 1, Light 2]", storedLights().stream().map(Asset::getName).collect(Collectors.toList()).toString());
    }

    @Test
    public void newCabinetIsStoredAndTheScreenClosesUpdated() throws Exception {
        openAssets(true);
        // Opened directly with asset_type CABINET rather than from a list row, so saving adds a
        // cabinet; the project already has one, making two.
        AssetEditActivity editor = Screens.open(AssetEditActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AssetEditActivity.class).putExtra("asset_type", Asset.AssetType.CABINET));
        type(editor, R.id.name_edit, "Cabinet West");
        type(editor, R.id.rf_gateway_edit, "001122334455");
        type(editor, R.id.router_edit, "66778899AABB");
        type(editor, R.id.latitude_edit, "52.3");
        type(editor, R.id.longitude_edit, "4.5");
        save(editor);
        Screens.waitFor(editor::isFinishing);
        assertTrue(shadowOf(editor).getResultIntent().getBooleanExtra("CABINET_UPDATED_STATUS", false));
        assertEquals(2, new CabinetStorage(new DataTable(editor)).getCabinetAssets(Analytics.getProject().getProjectId()).size());
    }

    @Test
    public void backStoresNothing() throws Exception {
        openAssets(true, "Light 1");
        assets.findViewById(R.id.bottom_sheet_add_streetllight_button).performClick();
        AssetEditActivity editor = openEditor();
        type(editor, R.id.asset_name_field, "Light 5");
        type(editor, R.id.ieee_address_field, "00112233445566FF");
        // The cancel button on a street light and back on a cabinet both end with RESULT_CANCELED
        // and store nothing.
        editor.findViewById(R.id.button_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).getResultCode());
        returnFrom(editor);

        AssetListTest.row(assets, "Cabinet").performClick();
        AssetEditActivity cabinet = openEditor();
        type(cabinet, R.id.name_edit, "Cabinet East");
        cabinet.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cabinet).getResultCode());
        assertTrue(ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals("Click Back On Edit Cabinet")));
        returnFrom(cabinet);
        Screens.idle();
        assertEquals(1, storedLights().size());
        assertEquals("Cabinet", storedCabinet().getName());
        // Headers show in brackets before their rows, and the list is as it was before the edits.
        assertEquals("[[Cabinet], Cabinet, [Streetlight], Light 1]", AssetListTest.shown(assets).toString());
    }

    @Test
    public void permissionsAreAskedAndTheirAnswersReachTheEditor() throws Exception {
        openAssets(false, "Light 1");
        assets.findViewById(R.id.bottom_sheet_add_streetllight_button).performClick();
        AssetEditActivity editor = openEditor();
        // a new street light asks for the location
        Screens.waitFor(() -> shadowOf(editor).getLastRequestedPermission() != null);
        // 101 is the request code the editor uses for location, 102 the one for the camera.
        assertEquals(101, shadowOf(editor).getLastRequestedPermission().requestCode);
        editor.onRequestPermissionsResult(101, LOCATION, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("Permission denied alert", ((TextView) denied.findViewById(R.id.txtTitle)).getText().toString());
        denied.findViewById(R.id.txtOk).performClick();
        // The denial dialog's OK opens this app's settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(editor).getNextStartedActivity().getAction());

        // the camera, once granted, opens the address entry
        editor.findViewById(R.id.scan_button).performClick();
        assertEquals(102, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Granted in the application as well as in the answer, so the editor's own permission
        // check also sees it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        editor.onRequestPermissionsResult(102, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals("Camera permission granted.", Screens.message(editor));
        // After the grant, the address entry opens as BarcodeScanActivity.
        assertEquals(BarcodeScanActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
