/*
 * Creates the lamp type screen and finds the fragment its layout declares. After each edit of the
 * search field, it replaces the fragment adapter's list with the fragment's filtered lamp types
 * and tells the adapter to redraw.
 */
package app.core;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hosts the lamp type list: its search field filters the list, and its close control leaves
 * without a choice.
 */
public class LampHostActivity extends GuardedActivity implements TextWatcher {
    private LampTypeFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lamp_type);
        // Looked up rather than created, so the layout must declare a LampTypeFragment with this
        // id; afterTextChanged uses it without a null check.
        fragment = (LampTypeFragment) getFragmentManager().findFragmentById(R.id.lamp_type_fragment);
        findViewById(R.id.lamp_type_close).setOnClickListener(new ForwardingClickListener(this));
        ((EditText) findViewById(R.id.lamp_type_search)).addTextChangedListener(this);
    }

    final void handleClick() {
        finish();
    }

    @Override
    public void afterTextChanged(Editable query) {
        fragment.adapter.lampTypes = fragment.filterLampTypes(query.toString());
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
