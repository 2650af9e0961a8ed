/*
 * Robolectric tests of start-up navigation. After three seconds the splash screen opens
 * TermsActivity, or ProjectListActivity once the TERMS_AND_CONDITIONS_ACCEPTED preference is true.
 * Accepting the terms stores that flag and opens the list, and declining finishes without starting
 * anything. Time is advanced by idling the main looper's clock, and Screens.openNext both checks
 * which screen was started next and returns it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.rensabex.fieldassistant.gui.activities.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Start and terms: the splash screen moves on to the terms or the project list. */
@RunWith(RobolectricTestRunner.class)
public class TermsTest {

    /** Starts the app as its launcher does and lets the 3 s navigation run. */
    private static SplashScreenActivity start() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Nothing has started at 2500 ms, and the 500 ms after that bring the total to 3000 ms.
        // Together they pin the navigation to between 2.5 and 3 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return splash;
    }

    private static boolean accepted() {
        // A missing flag reads as false, so a fresh install counts as not accepted.
        return Screens.preferences().getBoolean("TERMS_AND_CONDITIONS_ACCEPTED", false);
    }

    @Test
    public void firstStartLandsOnTheTerms() {
        SplashScreenActivity splash = start();
        Screens.openNext(splash, TermsActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startWithTheTermsAcceptedLandsOnTheProjectList() {
        Screens.acceptTerms();
        SplashScreenActivity splash = start();
        Screens.openNext(splash, ProjectListActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void acceptStoresTheFlagAndOpensTheProjectList() {
        TermsActivity terms = Screens.openNext(start(), TermsActivity.class);
        terms.findViewById(R.id.terms_accept).performClick();
        assertTrue(accepted());
        assertTrue(terms.isFinishing());
        Screens.openNext(terms, ProjectListActivity.class);
    }

    @Test
    public void declineClosesTheScreen() {
        TermsActivity terms = Screens.openNext(start(), TermsActivity.class);
        terms.findViewById(R.id.terms_decline).performClick();
        assertTrue(terms.isFinishing());
        assertEquals(null, shadowOf(terms).getNextStartedActivity());
        // Declining leaves the flag false, so the next start lands on the terms again.
        assertEquals(false, accepted());
    }

    @Test
    public void splashLeftEarlyOpensNothingUntilItIsBackForItsFullTime() {
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // 7.5 s have passed since setup, 5 of them paused, and still nothing opened: the pause
        // holds the navigation back.
        assertEquals(null, shadowOf(controller.get()).peekNextStartedActivity());
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Screens.openNext(controller.get(), TermsActivity.class);
        // After the terms screen that openNext found, nothing else is queued, so the pause did not
        // leave a second navigation behind.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    /** A guarded screen opened before the terms are accepted goes back to the splash screen. */
    @Test
    public void guardedScreenBeforeTheTermsGoesToTheSplash() {
        Activity about = Robolectric.buildActivity(AboutActivity.class).create().get();
        // Only create() ran, yet the screen already finishes and starts the splash screen, because
        // the terms flag is unset.
        assertTrue(about.isFinishing());
        assertEquals(SplashScreenActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }
}
