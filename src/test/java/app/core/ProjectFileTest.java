/*
 * Imports project XML files through the list's import popup and exports them from a project's
 * asset list, then checks what ProjectStorage, RfNodeStorage and CabinetStorage hold. The XML is
 * assembled from strings: file wraps sites in the root element, site fills the SITE template with
 * a cluster name and its assets, and GATEWAY, ROUTER and LIGHTS supply a segment controller, a
 * router and two OLC street lights. openProjects runs before each test so the list opens with the
 * terms accepted, the first-launch flag off and storage granted. importProject and
 * exportFirstProject drive the popups, and storedAssets turns the stored assets into lines that
 * can be compared between projects.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import o.AnalyticsTracker.DataTable;

/** Issue 7: importing a project from its XML file and exporting it to one. */
@RunWith(RobolectricTestRunner.class)
public class ProjectFileTest {
    /**
     * The segment controller becomes the cabinet's gateway address and supplies its coordinates,
     * 52.1 and 4.3 in the stored line.
     */
    private static final String GATEWAY = "<ctp:asset xsi:type=\"ctp:SegmentController\"><ctp:id>001122334455</ctp:id>"
            + "<ctp:geolocation><ctp:latitude>52.1</ctp:latitude><ctp:longitude>4.3</ctp:longitude></ctp:geolocation></ctp:asset>";
    /**
     * Has no geolocation; its id only fills the cabinet's router address, and a file without it is
     * refused in the last test.
     */
    private static final String ROUTER = "<ctp:asset xsi:type=\"ctp:Router\"><ctp:id>66778899AABB</ctp:id></ctp:asset>";
    /**
     * The first OLC has a type, a location, lamp type 3, a count and the name "Pole 7"; the second
     * has only its id and lamp type 4, so the import must name it itself, as "LP 1".
     */
    private static final String LIGHTS = "<ctp:asset xsi:type=\"ctp:OLC\"><ctp:id>1111222233334444</ctp:id><ctp:type>Acme LLC7303</ctp:type>"
            + "<ctp:geolocation><ctp:latitude>52.2</ctp:latitude><ctp:longitude>4.4</ctp:longitude></ctp:geolocation>"
            + "<ctp:lightPoints><ctp:lightPoint><ctp:lampType>3</ctp:lampType><ctp:lampCount>2</ctp:lampCount><ctp:name>Pole 7</ctp:name>"
            + "</ctp:lightPoint></ctp:lightPoints></ctp:asset><ctp:asset xsi:type=\"ctp:OLC\"><ctp:id>5555666677778888</ctp:id>"
            + "<ctp:lightPoints><ctp:lightPoint><ctp:lampType>4</ctp:lampType></ctp:lightPoint></ctp:lightPoints></ctp:asset>";
    /**
     * The first %s is the cluster name, which becomes the project name; the second is the
     * cluster's assets.
     */
    private static final String SITE = "<ctp:site><ctp:id>Site1</ctp:id><ctp:clusters><ctp:cluster><ctp:name>%s</ctp:name>"
            + "<ctp:assets>%s</ctp:assets></ctp:cluster></ctp:clusters></ctp:site>";

    private ProjectListActivity list;

    /**
     * The root also carries a last modification time; export refuses a project without one, as
     * exportNeedsANetworkAndAModifiedProject shows.
     */
    private static String file(String sites) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ctp:starsenseConfig xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:ctp=\"http://schemas.example/ctp/v1.2\"><ctp:lastModificationTime>2026-12-13T10:00:00</ctp:lastModificationTime>"
                + "<ctp:sites>" + sites + "</ctp:sites></ctp:starsenseConfig>";
    }

    private static String site(String name, String assets) {
        return String.format(SITE, name, assets);
    }

    @Before
    public void openProjects() {
        Screens.acceptTerms();
        // Sets the flag the first lamp-type load sets to false, so the list starts as on a later
        // launch.
        Screens.preferences().putBoolean("IS_FIRST_TIME_LAUNCH", false);
        // Without storage the list would start the permission screen instead of waiting for the
        // import popup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list = Screens.open(ProjectListActivity.class, null);
    }

    /** Chooses "Import Project" in the import popup and answers the picker with the file. */
    private void importProject(File file) {
        list.findViewById(R.id.menu_import).performClick();
        // Item 1 of the import popup is the project import.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(1);
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        // The URI is built from the path alone, so the file need not exist; the missing-file case
        // relies on that.
        list.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screens.idle();
    }

    private File write(String name, byte[] content) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Replaces any earlier file of the same name; the refused-file loop writes refused.xml
        // twice.
        Files.write(file.toPath(), content);
        return file;
    }

    /** The stored assets of the project, one line each. */
    private static List<String> storedAssets(Project project) {
        Context context = RuntimeEnvironment.getApplication();
        List<String> assets = new ArrayList<>();
        for (Asset asset : new RfNodeStorage(new DataTable(context)).getRfNodeAssets(project.getProjectId())) {
            RfNode light = (RfNode) asset;
            assets.add(light.getName() + " " + light.getIeeeAddress() + " " + light.getLampType() + " " + light.getRfNodeTypeId()
                    + " " + light.getLatitude() + " " + light.getLongitude());
        }
        for (Asset asset : new CabinetStorage(new DataTable(context)).getCabinetAssets(project.getProjectId())) {
            // Cabinet lines hold name, gateway address, router address and coordinates, so equal
            // lists mean both wiring and location survived.
            Cabinet cabinet = (Cabinet) asset;
            assets.add(cabinet.getName() + " " + cabinet.getRfGatewayIeeeAddress() + " " + cabinet.getRouterIeeeAddress()
                    + " " + cabinet.getLatitude() + " " + cabinet.getLongitude());
        }
        return assets;
    }

    /** Taps the first project and chooses "Export Project" on its asset list; returns the message shown. */
    private String exportFirstProject() throws Exception {
        ((RecyclerView) list.findViewById(R.id.project_recycler_view)).getChildAt(0).performClick();
        // Tapping the row must start the asset list; openNext fails when any other screen was
        // started.
        BarcodeListController assets = Screens.openNext(list, BarcodeListController.class);
        assets.findViewById(R.id.asset_list_options).performClick();
        // Item 0 of the asset-list options is the export.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        // Export reports through the message bar, so the wait ends once any message shows.
        Screens.waitFor(() -> Screens.message(assets) != null);
        return Screens.message(assets);
    }

    @Test
    public void fileWithByteOrderMarkImports() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Three bytes ahead of the XML declaration; the import must still yield one project with
        // all its assets.
        bytes.write(new byte[] {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF});
        bytes.write(file(site("East", GATEWAY + ROUTER + LIGHTS)).getBytes(StandardCharsets.UTF_8));
        importProject(write("east.xml", bytes.toByteArray()));
        Screens.waitFor(() -> list.projects.size() == 1);

        Project east = list.projects.get(0);
        assertEquals("East", east.getProjectName());
        // Importing also makes the new project the current one.
        assertEquals("East", Analytics.getCurrentProject().getProjectName());
        assertEquals(1, list.<RecyclerView>findViewById(R.id.project_recycler_view).getChildCount());
        List<String> assets = storedAssets(east);
        assertEquals("Pole 7 1111222233334444 3 Acme LLC7303 52.2 4.4", assets.get(0));
        // Only the prefix is checked: the unnamed light gets the name "LP 1" and keeps lamp type
        // 4.
        assertTrue(assets.get(1).startsWith("LP 1 5555666677778888 4 "));
        // The cabinet is named "Cabinet" and joins the gateway's and router's addresses with the
        // gateway's location.
        assertEquals("Cabinet 001122334455 66778899AABB 52.1 4.3", assets.get(2));
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void exportedProjectImportsBackWithItsCabinetAndStreetLights() throws Exception {
        importProject(write("north.xml", file(site("North", GATEWAY + ROUTER + LIGHTS)).getBytes(StandardCharsets.UTF_8)));
        Screens.waitFor(() -> list.projects.size() == 1);

        // The message names the written path: the project name plus ".xml" under
        // FieldAssistantProjectFiles.
        assertEquals("Project exported to FieldAssistantProjectFiles/North.xml", exportFirstProject());
        // Importing the exported file while "North" exists stores it as "North 1", a second
        // project.
        importProject(ProjectFileManager.projectFile("North"));
        Screens.waitFor(() -> list.projects.size() == 2);

        assertEquals("North 1", list.projects.get(1).getProjectName());
        assertEquals(3, storedAssets(list.projects.get(0)).size());
        // Same three lines in the same order, so export and import keep every asset field that
        // storedAssets reads.
        assertEquals(storedAssets(list.projects.get(0)), storedAssets(list.projects.get(1)));
    }

    @Test
    public void exportNeedsANetworkAndAModifiedProject() throws Exception {
        Project draft = new Project();
        draft.setProjectName("Draft");
        // Saved straight to storage, this project has no last modification time; the list is
        // reopened so it shows up.
        new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication())).saveNewProject(draft);
        list = Screens.open(ProjectListActivity.class, null);
        Screens.waitFor(() -> list.projects.size() == 1);
        ConnectivityManager network = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored after the first export attempt.
        NetworkInfo connected = network.getActiveNetworkInfo();

        // With no network the export stops with the network message, checked before the
        // modification time.
        shadowOf(network).setActiveNetworkInfo(null);
        assertEquals("Network is not available. Please check network settings.\n", exportFirstProject());
        shadowOf(network).setActiveNetworkInfo(connected);
        assertEquals("Last modification time should not be null or empty.", exportFirstProject());
        // Neither refused export wrote a file for the project.
        assertFalse(ProjectFileManager.projectExists("Draft"));
    }

    @Test
    public void fileTheConverterRefusesOrThatCannotBeOpenedStoresNothing() throws Exception {
        // Two sites in one file, then a gateway without a router: both are refused with the same
        // message.
        String twoSites = file(site("East", GATEWAY + ROUTER) + site("West", GATEWAY + ROUTER));
        String noRouter = file(site("East", GATEWAY + LIGHTS));
        for (String refused : new String[] {twoSites, noRouter}) {
            importProject(write("refused.xml", refused.getBytes(StandardCharsets.UTF_8)));
            // The progress dialog closing marks the end of the import; the message is read only
            // after that.
            Screens.waitFor(() -> !list.progressDialog.isShowing());
            assertEquals("Content of the file is wrong. Please check.", Screens.message(list));
        }
        // A file that does not exist gives its message at once, without waiting.
        importProject(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.xml"));
        assertEquals("File does not exist. Please try again.", Screens.message(list));
        // Nothing from the three failed imports reached the database or the list.
        assertTrue(new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication())).getProjectList().isEmpty());
        assertTrue(list.projects.isEmpty());
    }
}
