package app.core;

/**
 * Overlay item that waits for a result and records the id of the item it follows.
 */
abstract class PendingResult<T> extends GraphicOverlay.OverlayItem {
    int id;

    abstract void deliver(T result);

    PendingResult(GraphicOverlay view) {
        super(view);
    }
}
