/*
 * Ties a tracker's lifecycle to one PendingResult on the overlay. The new item's id is stored on
 * it, each update adds it to the overlay's drawables under the overlay lock and then delivers the
 * result, and done or missing removes it.
 */
package app.core;

final class ResultCallback<T> extends ItemTracker<T> {
    private final GraphicOverlay view;
    private final PendingResult<T> drawable;

    @Override
    public final void onNewItem(int id) {
        drawable.id = id;
    }

    @Override
    public final void onUpdate(T result) {
        synchronized (view.lock) {
            view.drawables.add(drawable);
        }

        view.postInvalidate();
        drawable.deliver(result);
    }

    @Override
    public final void onDone() {
        view.removeDrawable(drawable);
    }

    @Override
    public final void onMissing() {
        view.removeDrawable(drawable);
    }

    ResultCallback(GraphicOverlay view, PendingResult<T> drawable) {
        this.view = view;
        this.drawable = drawable;
    }
}
