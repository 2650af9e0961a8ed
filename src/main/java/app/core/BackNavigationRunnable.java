/*
 * Posted task that reaches through the click handler's owner to its controller and asks the
 * barcode list controller to navigate back.
 */
package app.core;

final class BackNavigationRunnable implements Runnable {
    private final BarcodeListController.ClickHandler clickHandler;

    public BackNavigationRunnable(BarcodeListController.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
    }

    @Override
    public final void run() {
        BarcodeListController.navigateBack(this.clickHandler.owner.controller);
    }
}
