package app.core;

/**
 * Overlay item that waits for a result and records the last progress value given to it.
 */
abstract class PendingResult<T> extends CameraSurfaceView.OverlayItem {
    int progress;

    abstract void deliver(T result);

    PendingResult(CameraSurfaceView view) {
        super(view);
    }
}
