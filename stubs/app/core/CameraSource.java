package app.core;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for Play Services' vision CameraSource. Started, it opens the device camera of the
 * requested facing (its parameters carry the torch) but takes no frames from it: a code fed to
 * {@link #feed} goes to the detector as the next frame. It decodes nothing.
 */
public class CameraSource {
    int facing;
    int requestedPreviewWidth;
    int requestedPreviewHeight;
    float requestedFps;
    boolean autoFocusEnabled;
    FrameProcessingRunnable frameProcessor;
    private Camera camera;

    void start() throws IOException {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                // Size, frame rate and focus are never set on the camera, unlike Play Services.
                camera = Camera.open(id);
                return;
            }
        }
        throw new IOException("Could not find requested camera.");
    }

    public void stop() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public void release() {
        stop();
        frameProcessor.release();
    }

    /**
     * The device's input: a code the camera sees, fed by a test or a run on the main thread. While
     * the source is started it goes through the detector at once; returns whether it did.
     */
    public boolean feed(String code) {
        if (camera == null) {
            return false;
        }
        frameProcessor.process(code.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** Hands each frame to the detector, numbering the frames. */
    public final class FrameProcessingRunnable {
        private final Detector<?> detector;
        private int frameId;

        FrameProcessingRunnable(Detector<?> detector) {
            this.detector = detector;
        }

        void process(byte[] data) {
            // Rotation is always 0; the real source takes it from the display.
            Frame.Metadata metadata = new Frame.Metadata(requestedPreviewWidth, requestedPreviewHeight, frameId++, 0, SystemClock.elapsedRealtime());
            detector.receiveFrame(new Frame(ByteBuffer.wrap(data), metadata));
        }

        void release() {
            detector.release();
        }
    }

    public static final class Builder {
        final CameraSource cameraSource = new CameraSource();
        final Detector<?> detector;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }
    }
}
