package app.core;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

/**
 * Stands in for the ZBar scanner library's camera view: holds the camera its worker thread opened
 * and the preview on it. The preview shows no picture; while it shows, the view takes fed codes.
 */
public class ScannerController extends FrameLayout {
    ScanHandlerThread handlerThread;
    CameraHolder cameraHolder;
    Preview preview;

    ScannerController(Context context) {
        super(context);
    }

    /** On the main thread, with the camera the worker opened, or null when it could not. */
    void setupCameraPreview(CameraHolder holder) {
        cameraHolder = holder;
        if (holder != null) {
            preview = new Preview();
            preview.setCamera(holder, null);
            preview.showCameraPreview();
        }
    }

    /** An opened camera and its id. */
    static final class CameraHolder {
        final Camera camera;
        final int cameraId;

        CameraHolder(Camera camera, int cameraId) {
            this.camera = camera;
            this.cameraId = cameraId;
        }
    }

    /** Whether the preview on the camera shows; no frames are taken, so the callback is never called. */
    static final class Preview {
        private CameraHolder holder;
        boolean showing;

        void setCamera(CameraHolder holder, Camera.PreviewCallback callback) {
            this.holder = holder;
        }

        void showCameraPreview() {
            showing = holder != null;
        }

        void stop() {
            showing = false;
        }
    }
}
