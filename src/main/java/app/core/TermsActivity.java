package app.core;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the terms and conditions. Accepting them is remembered and opens the project list;
 * declining closes the screen.
 */
public class TermsActivity extends GuardedActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The terms screen is where access is granted, so it is let through itself.
        accessGranted = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        findViewById(R.id.terms_accept).setOnClickListener(this);
        findViewById(R.id.terms_decline).setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public void onClick(View v) {
        // Acceptance is stored only through this button, before leaving the screen.
        Analytics.getPreferences().putBoolean("TERMS_AND_CONDITIONS_ACCEPTED", true);
        launchActivity(this, ProjectListActivity.class, true);
    }

    /**
     * Declining writes no preference, unlike accepting.
     */
    static void declineTerms(TermsActivity activity) {
        activity.finish();
    }
}
