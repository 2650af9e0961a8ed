package app.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Stands in for the vision sample's camera preview view: starts its camera source when asked and
 * tells the overlay the preview's size; it shows no picture.
 */
public class CameraSourcePreview extends FrameLayout {
    GraphicOverlay overlay;
    public CameraSource cameraSource;
    boolean startRequested;

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void startIfReady() throws IOException {
        // No surface is awaited here, unlike the sample's view.
        if (startRequested) {
            cameraSource.start();
            overlay.previewWidth = cameraSource.requestedPreviewWidth;
            overlay.previewHeight = cameraSource.requestedPreviewHeight;
            startRequested = false;
        }
    }
}
