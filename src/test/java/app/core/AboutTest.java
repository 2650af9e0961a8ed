package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The about screen: its texts, links, the licences screen and closing. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Opens About as the project list's import popup does. */
    private static AboutActivity openAbout() {
        // The terms are marked accepted first, as TermsActivity's accept button does, so About
        // opens as it would after that screen.
        Screens.acceptTerms();
        return Screens.open(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    private static String text(AboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void linksOpenTheirAddressesLicencesItsScreenAndCloseFinishes() {
        AboutActivity about = openAbout();
        assertEquals(false, about.isFinishing());
        assertEquals("About", text(about, R.id.toolbar_title));
        assertEquals("Version 1.0.2", text(about, R.id.version_number));
        assertTrue(text(about, R.id.copyright).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));

        // The two arrays pair up by index, so the view at links[i] must open addresses[i]; adding
        // a link means adding to both.
        int[] links = {R.id.terms_conditions, R.id.privacy_policy, R.id.help, R.id.product_security};
        String[] addresses = {AboutActivity.TERMS, AboutActivity.PRIVACY_POLICY, AboutActivity.HELP, AboutActivity.PRODUCT_SECURITY};
        for (int i = 0; i < links.length; i++) {
            about.findViewById(links[i]).performClick();
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent its own click started.
            Intent view = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(addresses[i], view.getDataString());
        }

        about.findViewById(R.id.licenses).performClick();
        LicensesActivity licenses = Screens.openNext(about, LicensesActivity.class);
        ListView list = licenses.findViewById(R.id.licenses_list);
        assertTrue(list.getCount() > 0);

        // With no browser on the device the click is only logged.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With activity checking on, an intent that no installed activity resolves fails to start,
        // so null is expected below.
        about.findViewById(R.id.help).performClick();
        assertEquals(null, shadowOf(about).getNextStartedActivity());

        ViewGroup toolbar = about.findViewById(R.id.activity_toolbar);
        // The close button is found by type among the toolbar's children; each ImageButton there
        // is clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(about.isFinishing());
        // A second About, built without the terms step, checks that back alone finishes it.
        AboutActivity back = Robolectric.buildActivity(AboutActivity.class).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
    }
}
