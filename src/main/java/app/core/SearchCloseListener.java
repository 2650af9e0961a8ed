/*
 * Search-view close listener that defers to the barcode list controller and returns its answer;
 * true stops the search view's default close handling.
 */
package app.core;

import android.support.v7.widget.SearchView;

final class SearchCloseListener implements SearchView.OnCloseListener {
    private final BarcodeListController owner;

    public SearchCloseListener(BarcodeListController owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onClose() {
        return BarcodeListController.onSearchClose(this.owner);
    }
}
