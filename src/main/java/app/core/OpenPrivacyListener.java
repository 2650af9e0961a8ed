/*
 * A click listener that makes the About screen open its privacy link, where openUrl tracks and
 * launches it.
 */
package app.core;

import android.view.View;

final class OpenPrivacyListener implements View.OnClickListener {
    private final AboutActivity activity;

    public OpenPrivacyListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(AboutActivity.PRIVACY_POLICY);
    }
}
