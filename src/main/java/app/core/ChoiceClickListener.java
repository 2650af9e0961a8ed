/*
 * Click handler that holds the activity with its item labels and icon resource ids and passes all
 * three to the activity's import-options display on each click.
 */
package app.core;

import android.view.View;

final class ChoiceClickListener implements View.OnClickListener {
    private final ProjectListActivity owner;
    private final String[] items;
    private final Integer[] icons;

    public ChoiceClickListener(ProjectListActivity owner, String[] items, Integer[] icons) {
        this.owner = owner;
        this.items = items;
        this.icons = icons;
    }

    @Override
    public final void onClick(View view) {
        ProjectListActivity.showImportOptions(this.owner, this.items, this.icons);
    }
}
