package app.core;

import android.view.View;

/**
 * Forwards a list item click to the controller with the two arrays given at construction.
 */
final class ItemClickListener implements View.OnClickListener {
    private final BarcodeListController owner;
    private final String[] values;
    private final Integer[] keys;

    /**
     * The parameter names are crossed with the field names; the string array ends up in values and
     * the integer array in keys.
     */
    public ItemClickListener(BarcodeListController owner, String[] keys,  Integer[] values) {
        this.owner = owner;
        this.values = keys;
        this.keys = values;
    }

    @Override
    public final void onClick(View view) {
        BarcodeListController.onItemClicked(this.owner, this.values, this.keys);
    }
}
