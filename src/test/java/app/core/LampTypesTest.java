/*
 * Drives the lamp-type screens through Robolectric and checks what LampTypeStorage holds
 * afterwards, read back by storedIds. The first test starts from the splash screen and checks that
 * five bundled types are stored once and not again on a later start. The second feeds CSV files
 * through the import popup and the content picker by way of updateLampTypes. The third opens
 * LampHostActivity with and without a selected id and checks the marked row, the search filter and
 * the returned result. Each test accepts the terms first and polls with Screens.waitFor, because
 * the stored list fills only after the screen has opened.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.rensabex.fieldassistant.gui.activities.SplashScreenActivity;
import com.rensabex.fieldassistant.models.LampType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import o.AnalyticsTracker.DataTable;

/** Issue 6: the bundled lamp types, a user's lamp-type file and the lamp-type picker. */
@RunWith(RobolectricTestRunner.class)
public class LampTypesTest {
    /**
     * The twenty column names a lamp-type CSV must begin with, in this order; the rows below each
     * header follow the same order, and a file whose first line differs is refused in the second
     * test.
     */
    private static final String HEADER = "Id,Description,warmUpTime,ILevel1min,ILevel1max,ILevel2min,ILevel2max,Ino,PFmin,Vno,Vmin,"
            + "Vmax,minOutputValue,ControlVoltMax,BHmax,Pmax,CLOBHLimit,CLOValue,Interface,Technology\n";

    /**
     * Robolectric's application for the running test; its cache directory holds the files that are
     * handed back as picker results.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Builds a new storage object on every call, so repeated polling from waitFor sees rows
     * written since the last call; the ids keep the storage's order, which the list assertions
     * depend on.
     */
    private static List<String> storedIds() {
        List<String> ids = new ArrayList<>();
        for (LampType lampType : new LampTypeStorage(new DataTable(app())).fetchLampTypes()) {
            ids.add(lampType.getLampTypeId());
        }
        return ids;
    }

    /** Chooses "Update Lamp Type File" in the import popup and answers the picker with the file. */
    private static void updateLampTypes(ProjectListActivity list, String name, String content) throws Exception {
        // Overwrites any earlier file of the same name, so each call hands the picker exactly the
        // given content as UTF-8.
        File file = new File(app().getCacheDir(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        list.findViewById(R.id.menu_import).performClick();
        // Item 0 of the import popup is the lamp-type file update.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        // The started intent carries the content request inside EXTRA_INTENT, as a chooser does,
        // so the action is read from that inner intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) picker.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        // Answers with the request code the activity used, so it routes the file URI to its
        // lamp-type handling.
        list.onActivityResult(picker.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the main-thread work the result queued, such as showing the confirmation dialog.
        Screens.idle();
    }

    @Test
    public void firstStartStoresTheBundledLampTypesAndLaterStartsDoNotReloadThem() throws Exception {
        Screens.acceptTerms();
        SplashScreenActivity splash = Screens.open(SplashScreenActivity.class, null);
        // Advances the main looper clock by three seconds, so a start the splash screen posts
        // within that delay runs before openNext looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.openNext(splash, ProjectListActivity.class);
        Screens.waitFor(() -> storedIds().size() == 5);
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), storedIds());
        // The first load also sets the first-launch flag to false; the default of true would make
        // the assertion fail if the key were never written.
        assertFalse(Screens.preferences().getBoolean("IS_FIRST_TIME_LAUNCH", true));

        // Snapshot of the threads alive before the second start; any new one named with the
        // default "Thread-" prefix is joined for up to five seconds, so a reload started by that
        // start would have finished before the count is checked.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        Screens.open(ProjectListActivity.class, null);
        for (Thread started : Thread.getAllStackTraces().keySet()) {
            if (!running.contains(started) && started.getName().startsWith("Thread-")) {
                started.join(5000);
            }
        }
        // Still five ids, so the second start neither added the bundled rows again nor replaced
        // them.
        assertEquals(5, storedIds().size());
    }

    @Test
    public void userFileReplacesTheLampTypesAndAFileWithABadHeaderIsRefused() throws Exception {
        Screens.acceptTerms();
        // Granting storage keeps the list from starting the permission screen, which would
        // otherwise be the next started activity and not the picker.
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ProjectListActivity list = Screens.open(ProjectListActivity.class, null);
        Screens.waitFor(() -> storedIds().size() == 5);
        // A remembered choice of type 3; replacing all lamp types must clear it, which the wait
        // after the confirmation checks.
        Screens.preferences().putString("PREVIOUS_LAMP_TYPE_SELECTION", "3,LED 100W");

        // a row may leave its last columns empty
        updateLampTypes(list, "site.csv", HEADER + "9,LED 9W,0,0.1,0.3,0.1,0.3,0.2,0.9,230,200,250,10,10,60000,9,50000,100,DALI,LED\n"
                + "10,LED 10W,0,0.1,0.3,0.1,0.3,0.2,0.9,230,200,250,10,10,60000,10,50000,100,,\n");
        // The replacement waits for this confirmation dialog; only its OK button goes on to store
        // the file.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        Screens.waitFor(() -> Screens.preferences().getString("PREVIOUS_LAMP_TYPE_SELECTION") == null);
        // Only the file's ids remain: the five bundled types were replaced, not merged, and the
        // row with its last two columns empty was kept.
        assertEquals(Arrays.asList("9", "10"), storedIds());
        assertFalse(list.progressDialog.isShowing());

        // Two columns instead of the twenty in HEADER, so the file is refused and the stored ids
        // stay 9 and 10.
        updateLampTypes(list, "other.csv", "Code,Name\n9,LED 9W\n");
        Screens.waitFor(() -> "Content of the file is wrong. Please check.".equals(Screens.message(list)));
        assertEquals(Arrays.asList("9", "10"), storedIds());

        // the file is gone when the warning is confirmed: the lamp types stay and the user is told
        updateLampTypes(list, "gone.csv", HEADER + "11,LED 11W,0,0.1,0.3,0.1,0.3,0.2,0.9,230,200,250,10,10,60000,11,50000,100,DALI,LED\n");
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The file is deleted after the picker answered but before the confirmation, so the import
        // reads the file only when OK is clicked.
        assertTrue(new File(app().getCacheDir(), "gone.csv").delete());
        ShadowDialog.getLatestDialog().findViewById(R.id.txtOk).performClick();
        // Read straight after the click with no idling, so the message is set during the click
        // itself.
        assertEquals("File does not exist. Please try again.", Screens.message(list));
        assertEquals(Arrays.asList("9", "10"), storedIds());
        assertFalse(list.progressDialog.isShowing());
    }

    @Test
    public void pickerListsFiltersAndReturnsTheChosenLampType() throws Exception {
        Screens.acceptTerms();
        Screens.open(ProjectListActivity.class, null);
        Screens.waitFor(() -> storedIds().size() == 5);
        // The street-light editor opens the picker with its current lamp type.
        Intent fromEditor = new Intent(app(), LampHostActivity.class).putExtra("selected_lamp_id", "2");
        LampHostActivity picker = Screens.open(LampHostActivity.class, fromEditor);
        ListView rows = picker.findViewById(R.id.lamp_type_fragment);
        Screens.waitFor(() -> rows.getCount() == 5);
        assertEquals("the editor's lamp type is the marked row", 1, rows.getCheckedItemPosition());

        ((EditText) picker.findViewById(R.id.lamp_type_search)).setText("hps");
        // Lets the filter apply; "hps" matches two of the five rows, one of them "HPS 150W", so
        // the match ignores case.
        Screens.idle();
        assertEquals(2, rows.getCount());
        // The second filtered row is type 5; choosing it finishes with RESULT_OK and the id, and
        // stores the choice as "id,description", here "5,HPS 150W".
        rows.getChildAt(1).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("5", shadowOf(picker).getResultIntent().getStringExtra("selected_lamp_id"));
        assertEquals("5,HPS 150W", Screens.preferences().getString("PREVIOUS_LAMP_TYPE_SELECTION"));

        // The asset list opens the picker without an id: the previous choice, the last row, is marked.
        LampHostActivity fromList = Screens.open(LampHostActivity.class, new Intent(app(), LampHostActivity.class));
        ListView listRows = fromList.findViewById(R.id.lamp_type_fragment);
        Screens.waitFor(() -> listRows.getCount() == 5);
        assertEquals(4, listRows.getCheckedItemPosition());

        LampHostActivity closed = Screens.open(LampHostActivity.class, fromEditor);
        // Closing finishes the screen without setting a result intent, so the caller gets no lamp
        // type.
        closed.findViewById(R.id.lamp_type_close).performClick();
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getResultIntent());
    }
}
