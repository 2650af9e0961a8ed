/*
 * Creates, for each new tracked item, a fresh MarkerDrawer wrapped in a ResultCallback that adds
 * it to the shared overlay and removes it again.
 */
package app.core;

public final class MarkerDrawerFactory implements ItemProcessor.TrackerFactory<MapResult> {
    private final GraphicOverlay view;
    private final MarkerSelectListener listener;

    @Override
    public final ItemTracker<MapResult> create() {
        MarkerDrawer drawer = new MarkerDrawer(view, listener);

        return new ResultCallback<>(view, drawer);
    }

    public MarkerDrawerFactory(GraphicOverlay view, MarkerSelectListener listener) {
        this.view = view;
        this.listener = listener;
    }
}
