package app.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the vision sample's graphic overlay: draws its items over the camera preview,
 * scaled from the preview's size to the view's.
 */
public class GraphicOverlay extends View {
    final Object lock = new Object();
    final Set<OverlayItem> drawables = new HashSet<>();
    int previewWidth;
    int previewHeight;

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void removeDrawable(OverlayItem item) {
        synchronized (lock) {
            drawables.remove(item);
        }
        postInvalidate();
    }

    static float scaleX(GraphicOverlay view) {
        return view.previewWidth == 0 ? 1.0f : (float) view.getWidth() / view.previewWidth;
    }

    static float scaleY(GraphicOverlay view) {
        return view.previewHeight == 0 ? 1.0f : (float) view.getHeight() / view.previewHeight;
    }

    static int layoutDirection(GraphicOverlay view) {
        return view.getLayoutDirection();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            for (OverlayItem item : drawables) {
                item.draw(canvas);
            }
        }
    }

    /** One thing drawn on the overlay. */
    public abstract static class OverlayItem {
        final GraphicOverlay view;

        OverlayItem(GraphicOverlay view) {
            this.view = view;
        }

        public abstract void draw(Canvas canvas);
    }
}
