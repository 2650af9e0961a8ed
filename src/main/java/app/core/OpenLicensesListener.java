/*
 * A click listener that records a licenses event and then opens LicensesActivity inside the app.
 * It does not go through openUrl, so no VIEW intent is sent.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import o.AnalyticsTracker.NamedData;

final class OpenLicensesListener implements View.OnClickListener {
    private final AboutActivity activity;

    public OpenLicensesListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Analytics.track(new NamedData("Click Open Source Licenses", null));

        Intent intent = new Intent(activity, LicensesActivity.class);

        activity.startActivity(intent);
    }
}
