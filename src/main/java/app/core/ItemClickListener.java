/*
 * Click handler that keeps the controller with its label and icon-id arrays and hands all three to
 * the controller's item-click routine on each click.
 */
package app.core;

import android.view.View;

final class ItemClickListener implements View.OnClickListener {
    private final BarcodeListController owner;
    private final String[] labels;
    private final Integer[] icons;

    public ItemClickListener(BarcodeListController owner, String[] labels,  Integer[] icons) {
        this.owner = owner;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public final void onClick(View view) {
        BarcodeListController.onItemClicked(this.owner, this.labels, this.icons);
    }
}
