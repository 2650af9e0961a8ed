/*
 * A click listener that makes the About screen open its terms link, where openUrl tracks and
 * launches it.
 */
package app.core;

import android.view.View;

final class OpenTermsListener implements View.OnClickListener {
    private final AboutActivity activity;

    public OpenTermsListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(AboutActivity.TERMS);
    }
}
