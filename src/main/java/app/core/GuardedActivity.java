package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.rensabex.fieldassistant.gui.activities.SplashScreenActivity;

/**
 * Base of the app's screens. A screen opened before the terms are accepted goes back to the splash
 * screen, unless it set accessGranted before super.onCreate.
 */
public class GuardedActivity extends BaseActivity {

    protected boolean accessGranted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the terms check, because getPreferences reads its preferences through this
        // context.
        Analytics.session = getApplicationContext();
        // Without accepted terms the screen is finished, but onCreate carries on, so subclasses
        // still run their setup after this returns.
        if (!accessGranted && !Analytics.getPreferences().getBoolean("TERMS_AND_CONDITIONS_ACCEPTED", false)) {
            launchActivity(this, SplashScreenActivity.class, true);
        }
    }

    /** Starts the given screen, closing the current one when finishFrom is set. */
    public void launchActivity(Activity from, Class<?> to, boolean finishFrom) {
        from.startActivity(new Intent(from, to));
        if (finishFrom) {
            from.finish();
        }
    }
}
