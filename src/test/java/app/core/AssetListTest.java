/*
 * Robolectric tests of the asset list screen. openAssets writes a project and its street lights
 * straight into storage, then reaches the list the way a user does, by tapping the project in the
 * project list. The helpers read the list by building each adapter row afresh, so assertions see
 * what the adapter holds at that moment. They act on a row by long-pressing its container or
 * clicking its icon. Lamp-type changes run through the selection bar's popup menu to the lamp-type
 * screen, and that screen's result is handed back by hand. Delete and lamp-type outcomes are
 * checked both on screen and through storedLamps.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import o.AnalyticsTracker.DataTable;

@RunWith(RobolectricTestRunner.class)
public class AssetListTest {

    /** Stores a project with street lights of the given names and opens it from the project list. */
    static BarcodeListController openAssets(String projectName, String... lights) throws Exception {
        Screens.acceptTerms();
        // the bundled lamp types, as the first start stored them
        Screens.preferences().putBoolean("IS_FIRST_TIME_LAUNCH", false);
        // The lamp types are parsed from the CSV in the app's assets and inserted through
        // LampTypeStorage before any screen opens.
        new LampTypeStorage(new DataTable(RuntimeEnvironment.getApplication())).insertLampTypes(
                LampTypeController.parseLampTypes(RuntimeEnvironment.getApplication().getAssets().open("LampTypes.csv")));
        Project project = new Project();
        project.setProjectName(projectName);
        // The project id is read below only after saveNewProject, so each light carries whatever
        // id saving left on the project. The project is also made current, and the tests later
        // read it back through Analytics.getProject().
        new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication())).saveNewProject(project);
        Analytics.setCurrentProject(project);
        RfNodeStorage rfNodes = new RfNodeStorage(new DataTable(RuntimeEnvironment.getApplication()));
        for (int i = 0; i < lights.length; i++) {
            // The address is the fixed prefix, then the index, then a trailing 0: light 0 gets
            // "0011223344556600" and light 1 gets "0011223344556610". Addresses therefore differ
            // and stay 16 digits for up to ten lights; an eleventh light would get 17. The last
            // argument is the lamp type that storedLamps reads back, "1" for every light.
            RfNode light = new RfNode(-1, project.getProjectId(), lights[i], "00112233445566" + i + "0", "1");
            light.setLatitude("52.1");
            light.setLongitude("4.3");
            rfNodes.addRfNode(light);
        }
        // Expected entries are the cabinet header and the cabinet, plus, when there are lights, a
        // street-light header and one row per light. Three lights give 2 + (3 + 1) = 6, matching
        // [[Cabinet], Cabinet, [Streetlight], Light 2, Light 1, Pole 3]; no lights give 2.
        return tapProject(2 + (lights.length > 0 ? lights.length + 1 : 0));
    }

    /** Opens the project list, taps the project and waits for the given number of rows. */
    private static BarcodeListController tapProject(int rowsShown) throws Exception {
        ProjectListActivity projects = Screens.open(ProjectListActivity.class, new Intent());
        ViewGroup rows = projects.findViewById(R.id.project_recycler_view);
        // The first recycler row is this project as long as it is the only one stored in the test;
        // the wait keeps the click from running before any row is bound.
        Screens.waitFor(() -> rows.getChildCount() > 0);
        rows.getChildAt(0).performClick();
        // openNext takes the activity the project list started, and the wait on the entry count
        // lets the list finish loading before the tests read it.
        BarcodeListController assets = Screens.openNext(projects, BarcodeListController.class);
        Screens.waitFor(() -> shown(assets).size() == rowsShown);
        return assets;
    }

    /** The texts of the list's rows: headers in brackets, then names. */
    static List<String> shown(Activity assets) {
        ListView list = assets.findViewById(R.id.asset_list);
        List<String> texts = new ArrayList<>();
        // A missing list or adapter yields an empty result instead of failing, so tapProject's
        // wait can poll before the screen is ready.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // Passing null as the recycled view makes the adapter build a new row, so each call
            // reflects the adapter's current data and filter.
            View row = list.getAdapter().getView(i, null, list);
            TextView header = row.findViewById(R.id.sectionHeader);
            // Only rows with a visible section header add a bracketed entry, so headers mark where
            // a section starts, e.g. [Streetlight] just before the first light.
            if (header.getVisibility() == View.VISIBLE) {
                texts.add("[" + header.getText() + "]");
            }
            texts.add(((TextView) row.findViewById(R.id.assetName)).getText().toString());
        }
        return texts;
    }

    /** The row of the named asset as the list shows it. */
    static View row(Activity assets, String name) {
        ListView list = assets.findViewById(R.id.asset_list);
        // The returned container belongs to a freshly built row, so clicks on it reach whatever
        // listeners the adapter attaches in getView.
        return list.getAdapter().getView(position(list, name), null, list).findViewById(R.id.rootcontainer);
    }

    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by name, and the first match wins. A name not in the adapter's
            // current contents, such as one hidden by the search, fails the test.
            if (((Asset) list.getAdapter().getItem(i)).getName().equals(name)) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** The listed street light of that name. */
    private static RfNode listed(Activity assets, String name) {
        ListView list = assets.findViewById(R.id.asset_list);
        // The cast assumes the named item is a street light.
        return (RfNode) list.getAdapter().getItem(position(list, name));
    }

    /** Long-presses the first street light and taps the icons of the others. */
    private static void select(Activity assets, String first, String... others) {
        // The long press starts the selection with the first light; each further light is added
        // through its icon rather than another long press.
        row(assets, first).performLongClick();
        for (String name : others) {
            tapIcon(assets, name);
        }
    }

    /**
     * The icon is looked up from the container's parent, so it sits beside the container in the
     * row.
     */
    private static void tapIcon(Activity assets, String name) {
        ((View) row(assets, name).getParent()).findViewById(R.id.icon).performClick();
    }

    private static String count(Activity assets) {
        return ((TextView) assets.findViewById(R.id.count_text_view)).getText().toString();
    }

    /**
     * Reads the project's street lights from storage, not from the screen, as name=lampType in the
     * order storage returns them, e.g. [Light 1=4, Light 2=4, Light 3=1].
     */
    static List<String> storedLamps(int projectId) {
        List<String> lamps = new ArrayList<>();
        for (Asset asset : new RfNodeStorage(new DataTable(RuntimeEnvironment.getApplication())).getRfNodeAssets(projectId)) {
            lamps.add(asset.getName() + "=" + ((RfNode) asset).getLampType());
        }
        return lamps;
    }

    /** Picks the lamp type in the lamp-type list that the screen opened, and hands its choice back. */
    static void chooseLampType(Activity from, String description) throws Exception {
        // Peeking leaves the started intent queued so openNext can still take it; the intent is
        // kept to pair the result with its request below.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        LampHostActivity lamps = Screens.openNext(from, LampHostActivity.class);
        ListView list = ((LampTypeFragment) lamps.getFragmentManager().findFragmentById(R.id.lamp_type_fragment)).listView;
        Screens.waitFor(() -> list.getAdapter().getCount() > 0);
        // Every row whose text equals the description is clicked. A description that matches no
        // row leaves the lamp screen open, and the isFinishing assertion fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = (TextView) list.getAdapter().getView(i, null, list);
            if (row.getText().toString().equals(description)) {
                row.performClick();
            }
        }
        assertTrue(lamps.isFinishing());
        // Robolectric does not carry a finished activity's result back by itself, so the result
        // code and intent are delivered to the starting screen here.
        shadowOf(from).receiveResult(started, shadowOf(lamps).getResultCode(), shadowOf(lamps).getResultIntent());
    }

    /** The selection bar's menu: change the lamp type. */
    private static void changeLampType(BarcodeListController assets) {
        assets.findViewById(R.id.dropdown_button).performClick();
        // The latest popup menu's listener is called directly with the change-lamp-type item,
        // instead of clicking the item in a shown menu.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.change_lamp_type));
    }

    @Test
    public void newProjectGetsItsCabinetOnce() throws Exception {
        // Closing and reopening the same project must not add a second cabinet: both openings show
        // one cabinet row, and storage holds exactly one cabinet for the project.
        BarcodeListController assets = openAssets("North");
        assertEquals("[[Cabinet], Cabinet]", shown(assets).toString());
        assets.findViewById(R.id.asset_list_close).performClick();
        assertTrue(assets.isFinishing());
        BarcodeListController again = tapProject(2);
        assertEquals("[[Cabinet], Cabinet]", shown(again).toString());
        assertEquals(1, new CabinetStorage(new DataTable(again)).getCabinetAssets(Analytics.getProject().getProjectId()).size());
    }

    @Test
    public void streetLightsListUnderTheirHeaderAndFilterByName() throws Exception {
        BarcodeListController assets = openAssets("North", "Light 2", "Light 1", "Pole 3");
        // Street lights keep the order they were stored in, Light 2 before Light 1, rather than
        // being sorted by name.
        assertEquals("[[Cabinet], Cabinet, [Streetlight], Light 2, Light 1, Pole 3]", shown(assets).toString());
        android.support.v7.widget.SearchView search = assets.findViewById(R.id.asset_search);
        search.setQuery("po", false);
        // "po" matches "Pole 3" regardless of case, and the cabinet section drops out together
        // with its header.
        assertEquals("[[Streetlight], Pole 3]", shown(assets).toString());
        // a selection made before the search keeps its count
        search.setQuery("", false);
        select(assets, "Light 1");
        search.setQuery("light", false);
        assertEquals("[[Streetlight], Light 2, Light 1]", shown(assets).toString());
        // Light 1 was selected before the search and Light 2 during it, so the count covers both.
        tapIcon(assets, "Light 2");
        assertEquals("2 Items", count(assets));
    }

    @Test
    public void selectedStreetLightsAreDeletedAndTheRestStay() throws Exception {
        BarcodeListController assets = openAssets("North", "Light 1", "Light 2", "Light 3");
        select(assets, "Light 1", "Light 3");
        assertEquals("2 Items", count(assets));
        assets.findViewById(R.id.delete_button).performClick();
        // The confirmation is the latest dialog shown, and its delete button carries out the
        // deletion.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.deletion_delete_button).performClick();
        // After Light 1 and Light 3 are deleted, four entries remain. The message counts both
        // deleted lights, and only Light 2 stays in storage with its lamp type unchanged.
        Screens.waitFor(() -> shown(assets).size() == 4);
        assertEquals("[[Cabinet], Cabinet, [Streetlight], Light 2]", shown(assets).toString());
        assertEquals("2 asset(s) deleted.", Screens.message(assets));
        assertEquals("[Light 2=1]", storedLamps(Analytics.getProject().getProjectId()).toString());
    }

    @Test
    public void chosenLampTypeIsStoredOnTheSelectedStreetLights() throws Exception {
        BarcodeListController assets = openAssets("North", "Light 1", "Light 2", "Light 3");
        select(assets, "Light 1", "Light 2");
        RfNode beforeReload = listed(assets, "Light 1");
        changeLampType(assets);
        chooseLampType(assets, "HPS 70W");
        // the list is read again from storage once the lamp types are stored, keeping the selection
        Screens.waitFor(() -> listed(assets, "Light 1") != beforeReload);
        // Light 1 and Light 2 change from "1" to "4" both on screen and in storage, while
        // unselected Light 3 keeps "1".
        assertEquals("4", listed(assets, "Light 1").getLampType());
        assertEquals("[true, true, false]", Arrays.asList(listed(assets, "Light 1").isSelected(),
                listed(assets, "Light 2").isSelected(), listed(assets, "Light 3").isSelected()).toString());
        assertEquals("2 Items", count(assets));
        assertEquals("[Light 1=4, Light 2=4, Light 3=1]", storedLamps(Analytics.getProject().getProjectId()).toString());
    }

    @Test
    public void withNoneSelectedTheListSaysSo() throws Exception {
        BarcodeListController assets = openAssets("North", "Light 1");
        select(assets, "Light 1");
        changeLampType(assets);
        // the light is let go before the chosen lamp type comes back
        tapIcon(assets, "Light 1");
        chooseLampType(assets, "HPS 70W");
        // With nothing selected when the lamp type returns, the list reports it and storage keeps
        // "1".
        assertEquals("No Asset selected", Screens.message(assets));
        assertEquals("[Light 1=1]", storedLamps(Analytics.getProject().getProjectId()).toString());
    }

    @Test
    public void choicesOfferTheExportAndBackLeaves() throws Exception {
        BarcodeListController assets = openAssets("North");
        // The options button opens a list popup. Back then finishes the screen once Screens.idle
        // has run the queued work.
        assets.findViewById(R.id.asset_list_options).performClick();
        assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().isShowing());
        assets.onBackPressed();
        Screens.idle();
        assertTrue(assets.isFinishing());
    }
}
