/*
 * Removes the error marker from one text view whenever an edit leaves it holding at least one
 * character; an edit that empties the view leaves any error in place, and the other two callbacks
 * do nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class ErrorClearingWatcher implements TextWatcher {
    private StreetlightEditFragment owner;
    private TextView view;

    ErrorClearingWatcher(StreetlightEditFragment fragment, TextView textView) {
        owner = fragment;
        view = textView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (view.getText().length() > 0) {
            view.setError(null);
        }
    }
}
