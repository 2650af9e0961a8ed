/*
 * Builds the About screen. Its text entries either open external pages or open the in-app licenses
 * screen, and analytics events record what the user taps. onCreate sets up the layout, the toolbar
 * and one click listener per entry. The help, terms and privacy listeners call back into openUrl
 * with this class's link constants, and openUrl tracks an event for a known link before it
 * launches a VIEW intent. Closing through back or the toolbar home button records the same close
 * event.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.Calendar;
import o.AnalyticsTracker.NamedData;

/**
 * Shows a lot of information regarding the app such as:
 * <ul>
 *     <li>Terms and Conditions</li>
 *     <li>Privacy Policy</li>
 *     <li>List of third-party libraries used</li>
 *     <li>Help (pdf manual)</li>
 *     <li>Product Security</li>
 * </ul>
 */
public class AboutActivity extends GuardedActivity {

    private TextView termsView;
    private TextView privacyView;
    private TextView helpView;
    private TextView licensesView;
    private TextView productSecurityView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        Toolbar activityToolbar = findViewById(R.id.activity_toolbar);
        setupToolbar(activityToolbar);

        // The action bar is checked for null, so a missing one only skips the up-button setup.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().show();
        }

        // This is set after the up button is enabled, so this icon replaces the default arrow for
        // the home action.
        activityToolbar.setNavigationIcon(R.drawable.close);
        ( (TextView) findViewById(R.id.toolbar_title) ).setText("About");

        //used to link on thos text links
        termsView=findViewById(R.id.terms_conditions);
        privacyView=findViewById(R.id.privacy_policy);
        TextView copyright = findViewById(R.id.copyright);

        ((TextView) findViewById(R.id.version_number)).setText("Version 1.0.2");
        licensesView = findViewById(R.id.licenses);
        helpView = findViewById(R.id.help);
        productSecurityView = findViewById(R.id.product_security);

        privacyView.setOnClickListener(new OpenPrivacyListener(this));
        helpView.setOnClickListener(new OpenHelpListener(this));
        licensesView.setOnClickListener(new OpenLicensesListener(this));
        termsView.setOnClickListener(new OpenTermsListener(this));
        // The product security view uses OpenProductSecurityListener.
        productSecurityView.setOnClickListener(new OpenProductSecurityListener(this));

        Calendar calendar = Calendar.getInstance();
        copyright.setText(String.format((String) getText(R.string.copyright_info), calendar.get(Calendar.YEAR)));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Tracking runs before the launch attempt, so the event is recorded even when no app can open
     * the link.
     */
    void openUrl(String link) {
        // Case labels must match the HELP, TERMS, PRIVACY_POLICY and PRODUCT_SECURITY constants
        // exactly; a link matching none is opened without tracking.
        switch (link) {
            case "https://www.vendor.example/en-aa/terms-of-use/mobile-apps/interact-field-assistant-en":
                Analytics.track(new NamedData("Click Terms And Conditions", null));
                break;
            case "https://www.vendor.example/global/privacy/legal-information/privacy-notice":
                Analytics.track(new NamedData("Click Privacy Policy", null));
                break;
            case "http://docs.vendor.example/content/dam/b2b-li/en_AA/support/applications/Interact-Field-Assistent-userguide.pdf":
                Analytics.track(new NamedData("Click Help", null));
                break;
            case "https://www.vendor.example/global/product-security":
                Analytics.track(new NamedData("Click Product Security", null));
                break;
        }

        // startActivity throws when no installed app handles the VIEW intent. That exception is
        // caught and logged only in debug builds, so the tap does nothing visible.
        try {
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
        } catch (Exception e) {
            if (AppConfig.DebugConfig.enabled) Log.e("AboutActivity", e.getLocalizedMessage());
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // The event is recorded after super.onBackPressed, so it is logged while the activity is
        // already finishing.
        Analytics.track(new NamedData("Click Close In About", null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // The home id is the toolbar's close icon. This branch records the same event as a back
        // press and then finishes.
        if (itemId == android.R.id.home) {
            Analytics.track(new NamedData("Click Close In About", null));
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * These constants are package-private so the click listeners in this package can pass them to
     * openUrl.
     */
    static final String HELP = "http://docs.vendor.example/content/dam/b2b-li/en_AA/support/applications/Interact-Field-Assistent-userguide.pdf";
    static final String TERMS = "https://www.vendor.example/en-aa/terms-of-use/mobile-apps/interact-field-assistant-en";
    static final String PRIVACY_POLICY ="https://www.vendor.example/global/privacy/legal-information/privacy-notice";
    static final String PRODUCT_SECURITY ="https://www.vendor.example/global/product-security";

}
