package app.core;

import android.view.View;

/**
 * Forwards clicks to a synthetic accessor on the AboutActivity passed in.
 */
final class ActionClickListener implements View.OnClickListener {
    private final AboutActivity owner;

    public ActionClickListener(AboutActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        AboutActivity.access$2400(this.owner);
    }
}
