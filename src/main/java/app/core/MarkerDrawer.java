/*
 * Overlay graphic for one tracked MapResult. deliver stores the latest result, asks for a redraw
 * and tells the selection listener, and draw outlines the result's bounding box with its raw value
 * at the box's lower left, in view coordinates. deliver and draw can run on different threads, so
 * the result field is volatile and draw reads it once into a local.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

final class MarkerDrawer extends PendingResult<MapResult> {
    private static final int[] colors = {Color.BLUE, Color.CYAN, Color.GREEN};
    private final MarkerSelectListener listener;
    private final Paint strokePaint;
    private final Paint textPaint;
    private volatile MapResult item;
    /**
     * Shared by every drawer, so successive drawers cycle through blue, cyan and green. The first
     * drawer built gets cyan, because the index moves from 0 to 1 before it is used.
     */
    private static int colorIndex = 0;

    @Override
    final void deliver(MapResult result) {
        MapResult r = item = result;

        view.postInvalidate();
        listener.onSelected(r);
    }

    @Override
    public final void draw(Canvas canvas) {
        MapResult r = item;

        if (r == null) {
            return;
        }

        // Scale the rectangle to view coordinates, mirroring horizontally when needed.
        RectF boundingBox = new RectF(r.boundingRect());
        float left = boundingBox.left;
        // Under RTL layout each x edge is mirrored as width minus scaled x. For example, width
        // 1000, scale 2 and left 100 give 1000 - 200 = 800.
        boundingBox.left = GraphicOverlay.layoutDirection(view) == View.LAYOUT_DIRECTION_RTL ? (view.getWidth() - left * GraphicOverlay.scaleX(view)) : left * GraphicOverlay.scaleX(view);
        float top = boundingBox.top;
        boundingBox.top = top * GraphicOverlay.scaleY(view);
        float right = boundingBox.right;
        boundingBox.right = GraphicOverlay.layoutDirection(view) == View.LAYOUT_DIRECTION_RTL ? (view.getWidth() - right * GraphicOverlay.scaleX(view)) : right * GraphicOverlay.scaleX(view);

        float bottom = boundingBox.bottom;
        boundingBox.bottom = bottom * GraphicOverlay.scaleY(view);

        canvas.drawRect(boundingBox, strokePaint);
        canvas.drawText(r.rawValue, boundingBox.left, boundingBox.bottom, textPaint);
    }

    MarkerDrawer(GraphicOverlay view, MarkerSelectListener listener) {
        super(view);

        colorIndex = (colorIndex + 1) % colors.length;
        int color = colors[colorIndex];

        strokePaint = new Paint();
        strokePaint.setColor(color);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(4.0f);

        textPaint = new Paint();
        textPaint.setColor(color);
        textPaint.setTextSize(36.0f);

        this.listener = listener;
    }
}
