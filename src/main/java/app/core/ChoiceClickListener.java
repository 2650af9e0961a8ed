package app.core;

import android.view.View;

/**
 * Forwards a choice click to the activity with the two arrays captured at creation.
 */
final class ChoiceClickListener implements View.OnClickListener {
    private final ProjectListActivity owner;
    private final String[] keys;
    private final Integer[] values;

    public ChoiceClickListener(ProjectListActivity owner, String[] keys, Integer[] values) {
        this.owner = owner;
        this.keys = keys;
        this.values = values;
    }

    @Override
    public final void onClick(View view) {
        ProjectListActivity.showImportOptions(this.owner, this.keys, this.values);
    }
}
