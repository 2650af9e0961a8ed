package app.core;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import o.AnalyticsTracker.DataTable;

/**
 * What the screen tests share: the app's start state, the screen a click starts, background work
 * that must finish, and the message bar's text.
 */
final class Screens {

    /**
     * Holds only static helpers. There are no instances.
     */
    private Screens() {
    }

    /** The app's preferences on this test's application. */
    static PreferenceStore preferences() {
        // Uses the preferences name the app itself uses, so flags written here are the ones the
        // screens read.
        return new PreferenceStore(RuntimeEnvironment.getApplication(), Analytics.getPreferencesName());
    }

    /** Accepts the terms, as a user did on an earlier start. */
    static void acceptTerms() {
        // The same key TermsTest reads back after the accept button.
        preferences().putBoolean("TERMS_AND_CONDITIONS_ACCEPTED", true);
    }

    /** Accepts the terms, stores the project "North" with its cabinet and makes it the current one. */
    static Project currentProjectWithCabinet() {
        acceptTerms();
        Project project = new Project();
        project.setProjectName("North");
        // The cabinet takes the project's id, so it is added only after the project is saved.
        assertTrue(new ProjectStorage(new DataTable(RuntimeEnvironment.getApplication())).saveNewProject(project));
        Analytics.setCurrentProject(project);
        assertTrue(new CabinetStorage(new DataTable(RuntimeEnvironment.getApplication()))
                .addCabinetAsset(new Cabinet(0, project.getProjectId(), "", "", "Cabinet")));
        return project;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume. idle() then runs what those posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the screen that the activity last asked for. */
    static <T extends Activity> T openNext(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The null check comes first. The message names what was started instead, if anything.
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return open(type, next);
    }

    /** Runs what the main thread has queued. */
    static void idle() {
        // Runs only tasks due now. Delayed ones need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets background threads and the main thread run until the condition holds. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 1000 rounds of 10 ms, about 10 s in all. Sleeping lets background threads
        // progress, and idle() delivers what they posted back.
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /**
     * Opens the current project's asset list, then the cabinet row or, for a new street light, the
     * add button, and returns the editor that starts.
     */
    static AssetEditActivity openEditor(boolean cabinet) throws Exception {
        BarcodeListController list = open(BarcodeListController.class, new Intent(RuntimeEnvironment.getApplication(), BarcodeListController.class));
        ListView rows = list.findViewById(R.id.asset_list);
        // Rows come from a background load.
        waitFor(() -> rows.getChildCount() > 0);
        if (cabinet) {
            // The project's one cabinet is expected as the first row.
            rows.getChildAt(0).findViewById(R.id.rootcontainer).performClick();
        } else {
            list.findViewById(R.id.bottom_sheet_add_streetllight_button).performClick();
        }
        return openNext(list, AssetEditActivity.class);
    }

    /** The text of the message bar shown on the activity's screen, or null when none shows. */
    static String message(Activity activity) {
        // Searches the decor view, so a bar placed over the content view is found as well.
        View text = activity.getWindow().getDecorView().findViewById(R.id.message_bar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }
}
