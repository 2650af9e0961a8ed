/*
 * Fills one list view with the strings of the open_source_licenses array, one simple text row per
 * entry, after the base class's terms check.
 */
package app.core;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the open-source packages the app ships with and their licences.
 */
public class LicensesActivity extends GuardedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_licenses);
        ((ListView) findViewById(R.id.licenses_list)).setAdapter(new ArrayAdapter<>(this,
                android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.open_source_licenses)));
    }
}
