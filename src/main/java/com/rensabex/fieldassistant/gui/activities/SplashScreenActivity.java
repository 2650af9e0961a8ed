/*
 * Shows the splash layout and, three seconds after each resume, runs an OpenNextScreenRunnable
 * built with this activity. openNextScreen then opens the project list or the terms screen,
 * depending on a stored acceptance flag. The delayed post only exists while the screen is resumed:
 * onResume creates it and onPause removes it.
 */
package com.rensabex.fieldassistant.gui.activities;

import android.os.Bundle;
import android.os.Handler;

import com.rensabex.fieldassistant.R;

import app.core.Analytics;
import app.core.GuardedActivity;
import app.core.ProjectListActivity;
import app.core.OpenNextScreenRunnable;
import app.core.PreferenceStore;
import app.core.TermsActivity;

public class SplashScreenActivity extends GuardedActivity {

    private Handler handler;
    private Runnable delayedNavigation;

    @Override
    public void onCreate( Bundle bundle ) {
        // Set before super.onCreate so the flag already holds while the base class's own onCreate
        // runs.
        accessGranted = true;
        super.onCreate( bundle );
        setContentView( R.layout.activity_splash_screen );
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh Handler is created on each resume; the no-argument constructor binds it to the
        // current thread's looper.
        handler = new Handler();
        delayedNavigation = new OpenNextScreenRunnable( this );
        handler.postDelayed( delayedNavigation, 3000 );
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen cancels the pending navigation; the next resume posts it again.
        handler.removeCallbacks( delayedNavigation );
    }

    public static void openNextScreen( SplashScreenActivity activity ) {
        // Needs onResume to have run, because handler and delayedNavigation are only assigned
        // there. Removing the callback stops a still-pending post from navigating a second time.
        activity.handler.removeCallbacks( activity.delayedNavigation );

        // Show the terms and conditions until they have been accepted
        PreferenceStore preferences = new PreferenceStore( activity, Analytics.getPreferencesName() );
        boolean isTermsAccepted = preferences.getBoolean( "TERMS_AND_CONDITIONS_ACCEPTED", false );
        if( isTermsAccepted ) {
            activity.launchActivity( activity, ProjectListActivity.class, true );
        } else {
            activity.launchActivity( activity, TermsActivity.class, true );
        }
    }
}
