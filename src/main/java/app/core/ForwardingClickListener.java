/*
 * Click listener that ignores which view was clicked and passes every click to the host activity's
 * handleClick method.
 */
package app.core;

import android.view.View;

final class ForwardingClickListener
implements View.OnClickListener {
    private final LampHostActivity activity;

    public ForwardingClickListener(LampHostActivity lampHostActivity) {
        this.activity = lampHostActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleClick();
    }
}
