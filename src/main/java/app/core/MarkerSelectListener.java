/*
 * Receives each MapResult that a MarkerDrawer is given to display.
 */
package app.core;

public interface MarkerSelectListener {
    void onSelected(MapResult result);
}
