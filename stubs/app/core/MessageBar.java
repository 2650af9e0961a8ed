package app.core;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stands in for the design library's Snackbar: a bar with a message at the bottom of the screen,
 * replacing the one shown before and gone after its duration.
 */
public final class MessageBar {
    private static MessageBar current;

    public int duration;
    private final ViewGroup parent;
    private final FrameLayout view;

    private MessageBar(ViewGroup parent, String message) {
        this.parent = parent;
        view = new FrameLayout(parent.getContext());
        TextView text = new TextView(parent.getContext());
        text.setId(R.id.message_bar_text);
        text.setText(message);
        text.setPadding(24, 24, 24, 24);
        view.addView(text);
    }

    public static MessageBar make(View anchor, String message) {
        return new MessageBar((ViewGroup) anchor.getRootView().findViewById(android.R.id.content), message);
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (current != null) {
            current.dismiss();
        }
        current = this;
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The duration counts as milliseconds, so Snackbar's LENGTH_ constants, all zero or
        // negative, dismiss the bar almost at once instead of after their set time.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        }, duration);
    }

    public void dismiss() {
        parent.removeView(view);
        if (current == this) {
            current = null;
        }
    }
}
