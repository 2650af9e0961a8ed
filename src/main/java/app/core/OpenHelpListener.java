/*
 * A click listener that makes the About screen open its help link, where openUrl tracks and
 * launches it.
 */
package app.core;

import android.view.View;

final class OpenHelpListener implements View.OnClickListener {
    private final AboutActivity activity;

    public OpenHelpListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openUrl(AboutActivity.HELP);
    }
}
