package app.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Clears an edit text when its right-hand drawable is tapped.
 */
public final class ClearTextTouchListener implements View.OnTouchListener {
    private final EditText field;

    public ClearTextTouchListener(EditText field) {
        this.field = field;
    }

    // Clears the text when the touch is released over the right-hand drawable.
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        boolean consumed = false;
        EditText editText = this.field;
        // The clear happens on release and only while the field has focus.
        if (editText.isFocused() && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right drawable; a field without one throws here. X and the width
            // are both in the field's own coordinates.
            if (event.getX() >= editText.getWidth() - editText.getCompoundDrawables()[2].getBounds().width()) {
                editText.setText("");
                consumed = true;
            }
        }

        return consumed;
    }
}
