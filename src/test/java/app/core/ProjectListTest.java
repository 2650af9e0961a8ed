/*
 * Exercises ProjectListActivity against projects stored directly through ProjectStorage: the rows
 * it shows, the add and delete dialogs, opening a project, the import popup's About entry and the
 * storage-permission round trip through PermissionActivity. openList accepts the terms and grants
 * storage before opening, then waits for the first load; rows reads names off the visible recycler
 * children or asserts the empty view and returns none; stored reads the database so the screen and
 * storage can be compared. Dialogs are reached with ShadowDialog.getLatestDialog, so each step
 * acts on the dialog the previous click opened.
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
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Project;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import o.AnalyticsTracker.DataTable;

/** The project list: its rows, add, delete, open, the import popup and the storage permission. */
@RunWith(RobolectricTestRunner.class)
public class ProjectListTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * A new storage object per call, so each read sees every write made before it.
     */
    private static ProjectStorage storage() {
        return new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication()));
    }

    private static Project save(String name, String fileName) {
        Project project = new Project();
        project.setProjectName(name);
        project.setProjectFileName(fileName);
        // Fails the test at once if storage refuses the project, before any screen opens.
        assertTrue(storage().saveNewProject(project));
        return project;
    }

    /** Opens the list as the splash screen does once the terms are accepted and storage is granted. */
    private static ProjectListActivity openList() throws Exception {
        Screens.acceptTerms();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        ProjectListActivity list = Screens.open(ProjectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class));
        // The first load has ended once it has replaced the controller's list.
        Screens.waitFor(() -> list.projectController.projectList != list.projects);
        return list;
    }

    private static ViewGroup recycler(Activity list) {
        return list.findViewById(R.id.project_recycler_view);
    }

    /** The names the list shows, or none while its empty view shows. */
    private static List<String> rows(Activity list) {
        List<String> names = new ArrayList<>();
        // A hidden recycler is allowed only when the empty view shows; both hidden fails the
        // assertion.
        if (recycler(list).getVisibility() != View.VISIBLE) {
            assertEquals(View.VISIBLE, list.findViewById(R.id.project_list_empty_view).getVisibility());
            return names;
        }
        for (int i = 0; i < recycler(list).getChildCount(); i++) {
            // Reads the attached children only, which covers the few rows these tests store.
            names.add(((TextView) recycler(list).getChildAt(i).findViewById(R.id.projectName)).getText().toString());
        }
        return names;
    }

    private static List<String> stored() {
        List<String> names = new ArrayList<>();
        for (Project project : storage().getProjectList()) {
            names.add(project.getProjectName());
        }
        return names;
    }

    @Test
    public void showsTheStoredProjectsOrTheEmptyView() throws Exception {
        ProjectListActivity empty = openList();
        Screens.waitFor(() -> rows(empty).isEmpty());
        assertEquals("Projects", ((TextView) empty.findViewById(R.id.toolbar_title)).getText().toString());
        // Saved after the first list opened, so a second list is opened to load them.
        save("North", "");
        save("South", "");
        ProjectListActivity list = openList();
        // Rows follow the stored order, North before South.
        Screens.waitFor(() -> rows(list).equals(List.of("North", "South")));
    }

    /** Enters a name in the add dialog and confirms it; returns the dialog. */
    private static Dialog add(ProjectListActivity list, String name) {
        list.findViewById(R.id.add_project_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.project_name)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        return dialog;
    }

    @Test
    public void addsAValidNameAndRefusesAnEmptyOrUsedOne() throws Exception {
        ProjectListActivity list = openList();
        // The name is kept as typed, surrounding spaces included, and the dialog closes after
        // storing it.
        assertFalse(add(list, "  Harbour  ").isShowing());
        Screens.waitFor(() -> rows(list).equals(List.of("  Harbour  ")));

        // A blank name is refused: the dialog stays open and its field is cleared.
        Dialog empty = add(list, "   ");
        assertEquals("Project name is not valid, enter again.", Screens.message(list));
        assertTrue(empty.isShowing());
        assertEquals("", ((EditText) empty.findViewById(R.id.project_name)).getText().toString());
        // A fifty-character name is refused too, again with the field cleared.
        Dialog tooLong = add(list, "x".repeat(50));
        assertEquals("", ((EditText) tooLong.findViewById(R.id.project_name)).getText().toString());

        // "harbour" counts as the stored "  Harbour  ", so the check ignores case and surrounding
        // spaces.
        add(list, "harbour");
        assertEquals("Name already exists, enter again.", Screens.message(list));

        // The latest dialog is still the one from the refused name; cancelling it stores nothing
        // more.
        Dialog cancelled = ShadowDialog.getLatestDialog();
        cancelled.findViewById(R.id.cancel).performClick();
        assertFalse(cancelled.isShowing());
        Screens.idle();
        assertEquals(List.of("  Harbour  "), stored());
    }

    @Test
    public void deletesALongPressedProjectAndBacksUpItsFile() throws Exception {
        save("North", "");
        // South stores its file name with ".xml" and West without it; both must still find their
        // files.
        save("South", "South.xml");
        save("West", "West");
        File file = ProjectFileManager.projectFile("South.xml");
        // The project-file folder may not exist yet, so it is created before either file.
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        File plain = ProjectFileManager.projectFile("West.xml");
        assertTrue(plain.createNewFile());
        ProjectListActivity list = openList();
        Screens.waitFor(() -> rows(list).size() == 3);

        // Rows follow the stored order, so position 1 is South.
        recycler(list).getChildAt(1).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Delete South", ((TextView) dialog.findViewById(R.id.delete_message)).getText().toString());
        dialog.findViewById(R.id.delete_confirm).performClick();
        assertFalse(dialog.isShowing());
        Screens.waitFor(() -> rows(list).equals(List.of("North", "West")));
        // The file was moved away or deleted from the folder; its backup is checked below.
        assertFalse(file.exists());
        // a file name stored without its extension names the same XML file
        recycler(list).getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        Screens.waitFor(() -> rows(list).equals(List.of("North")));
        assertEquals(List.of("North"), stored());
        assertFalse(plain.exists());
        List<String> backups = new ArrayList<>();
        // Each backup in BackUp starts with the stored file name and an underscore, so the prefix
        // up to the first underscore is compared: "South.xml_" and "West_".
        for (String backup : new File(file.getParentFile(), "BackUp").list()) {
            backups.add(backup.substring(0, backup.indexOf('_') + 1));
        }
        assertTrue(backups.containsAll(List.of("South.xml_", "West_")));

        // A project that is already gone from the database: the delete fails and says so.
        recycler(list).getChildAt(0).performLongClick();
        // Deleted from storage behind the open dialog, so confirming must fail and show the
        // failure message.
        storage().deleteProject(storage().getProjectList().get(0));
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_confirm).performClick();
        Screens.waitFor(() -> "Project delete failed.".equals(Screens.message(list)));
    }

    @Test
    public void tappingARowOpensThatProject() throws Exception {
        save("North", "");
        save("South", "");
        ProjectListActivity list = openList();
        Screens.waitFor(() -> rows(list).size() == 2);
        // Drops starts from opening the list, so the next started activity is the one the tap
        // caused.
        shadowOf(list).clearNextStartedActivities();
        recycler(list).getChildAt(1).performClick();
        // The tap sets the current project before starting the asset list, and the list itself
        // stays open.
        assertEquals("South", Analytics.getCurrentProject().getProjectName());
        assertEquals(BarcodeListController.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(list.isFinishing());
    }

    @Test
    public void importPopupHandsTheChosenOptionOn() throws Exception {
        ProjectListActivity list = openList();
        View importAction = list.findViewById(R.id.menu_import);
        importAction.performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Three options; the third is About, with its divider visible.
        assertEquals(3, popup.getListView().getCount());
        View about = popup.getListView().getAdapter().getView(2, null, popup.getListView());
        assertEquals("About", ((TextView) about.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.divider).getVisibility());
        shadowOf(list).clearNextStartedActivities();
        popup.performItemClick(2);
        // Choosing an option dismisses the popup before the activity starts.
        assertFalse(popup.isShowing());
        assertEquals(AboutActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opens the list without storage, answers the permission screen and hands its result back. */
    private static ProjectListActivity answerPermission(int grantResult, boolean rationale) throws Exception {
        Screens.acceptTerms();
        // The rationale flag must be set before the list opens, since the list consults it when
        // handling the permission result.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, rationale);
        ProjectListActivity list = Screens.open(ProjectListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProjectListActivity.class));
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), request.intent.getComponent().getClassName());
        // Without storage the list starts PermissionActivity for result with request code 100.
        assertEquals(100, request.requestCode);
        PermissionActivity screen = Screens.open(PermissionActivity.class, request.intent);
        screen.findViewById(R.id.grantButton).performClick();
        assertEquals(STORAGE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
        if (grantResult == PackageManager.PERMISSION_GRANTED) {
            // The grant is applied to the application as well, so a check made after the result
            // agrees with it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        screen.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{grantResult});
        assertTrue(screen.isFinishing());
        // Hands the permission screen's result back under code 100, as the system would when that
        // screen finishes.
        list.onActivityResult(100, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Screens.idle();
        return list;
    }

    @Test
    public void grantedStorageShowsItsMessageAndTitle() throws Exception {
        ProjectListActivity list = answerPermission(PackageManager.PERMISSION_GRANTED, false);
        // A granted result shows its message and leaves the list titled "Projects".
        assertEquals("Storage permission granted.", Screens.message(list));
        assertEquals("Projects", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void deniedStorageAsksAgainThroughTheSettingsOrItsRationale() throws Exception {
        // Denied without rationale: the denied alert's OK opens the app's settings screen for
        // result with request code 3.
        ProjectListActivity list = answerPermission(PackageManager.PERMISSION_DENIED, false);
        Dialog denied = ShadowDialog.getLatestDialog();
        assertEquals("Permission denied alert", ((TextView) denied.findViewById(R.id.txtTitle)).getText().toString());
        denied.findViewById(R.id.txtOk).performClick();
        assertFalse(denied.isShowing());
        ShadowActivity.IntentForResult settings = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(3, settings.requestCode);

        // Denied with rationale: the alert's OK asks for storage again from the list with code
        // 100.
        ProjectListActivity asked = answerPermission(PackageManager.PERMISSION_DENIED, true);
        Dialog rationale = ShadowDialog.getLatestDialog();
        assertEquals("Permission alert", ((TextView) rationale.findViewById(R.id.txtTitle)).getText().toString());
        rationale.findViewById(R.id.txtOk).performClick();
        assertFalse(rationale.isShowing());
        assertEquals(100, shadowOf(asked).getLastRequestedPermission().requestCode);
        assertEquals(STORAGE, shadowOf(asked).getLastRequestedPermission().requestedPermissions[0]);
    }
}
