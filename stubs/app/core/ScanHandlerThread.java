package app.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Stands in for the ZBar scanner library's camera thread: opens the camera off the main thread
 * and hands it to its view on the main thread.
 */
public final class ScanHandlerThread extends HandlerThread {
    private final ScannerController controller;

    ScanHandlerThread(ScannerController controller) {
        super("CameraHandlerThread");
        this.controller = controller;
        start();
    }

    static final class CameraOpener implements Runnable {
        private final ScanHandlerThread thread;
        private final int cameraId;

        CameraOpener(ScanHandlerThread thread, int cameraId) {
            this.thread = thread;
            this.cameraId = cameraId;
        }

        @Override
        public void run() {
            Camera camera;
            try {
                camera = Camera.open(cameraId);
            } catch (RuntimeException e) {
                camera = null;
            }
            final ScannerController.CameraHolder holder = camera == null ? null : new ScannerController.CameraHolder(camera, cameraId);
            new Handler(Looper.getMainLooper()).post(() -> thread.controller.setupCameraPreview(holder));
        }
    }
}
