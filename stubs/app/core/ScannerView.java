package app.core;

import android.content.Context;

import o.AnalyticsTracker.ListenerRegistry;

/**
 * Stands in for the ZBar scanner view. It decodes nothing: a code fed to {@link #feed} while its
 * preview shows goes to its result handler as the scanned text.
 */
public final class ScannerView extends ScannerController {
    private ResultHandler resultHandler;

    public ScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    /**
     * The device's input: a code the camera sees, fed by a test or a run on the main thread. It is
     * taken only while the preview shows and a handler is set; the preview then stops and the
     * handler is cleared until the screen sets them again. Returns whether it was taken.
     */
    public boolean feed(String code) {
        ResultHandler handler = resultHandler;
        if (handler == null || preview == null || !preview.showing) {
            return false;
        }
        resultHandler = null;
        preview.stop();
        TaskExecutors result = new TaskExecutors();
        result.contents = code;
        result.listener = new ListenerRegistry();
        handler.onBarcodeResult(result);
        return true;
    }

    public interface ResultHandler {
        void onBarcodeResult(TaskExecutors result);
    }
}
