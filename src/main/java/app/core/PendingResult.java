package app.core;

/**
 * Overlay item that waits for a result and records the id of the item it follows.
 */
abstract class PendingResult<T> extends CameraSurfaceView.OverlayItem {
    int id;

    abstract void deliver(T result);

    PendingResult(CameraSurfaceView view) {
        super(view);
    }
}
