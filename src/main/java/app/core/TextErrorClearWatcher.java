/*
 * Clears the error indicator of one text field whenever an edit leaves it non-empty; an emptied
 * field keeps any error shown, and the before-change and on-change hooks do nothing.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class TextErrorClearWatcher implements TextWatcher {
    private TextView errorView;
    private EditCabinetFragment owner;

    TextErrorClearWatcher(EditCabinetFragment owner, TextView errorView) {
        this.owner = owner;
        this.errorView = errorView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (errorView.getText().length() > 0) {
            errorView.setError(null);
        }
    }
}
