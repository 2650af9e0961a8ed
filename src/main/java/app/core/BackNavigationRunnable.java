package app.core;

/**
 * Posted runnable that asks the controller to navigate back.
 */
final class BackNavigationRunnable implements Runnable {
    private final BarcodeListController.ClickHandler outer;

    public BackNavigationRunnable(BarcodeListController.ClickHandler outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        BarcodeListController.navigateBack(this.outer.owner.controller);
    }
}
