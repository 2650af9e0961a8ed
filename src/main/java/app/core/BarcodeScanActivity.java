/*
 * Hosts a camera scanner view, opens a camera on a background handler thread while the activity is
 * resumed, and returns a non-empty scanned value to its caller. onCreate builds the view and
 * toolbar. onResume picks a camera and posts the open to the scanner's handler thread, and onPause
 * releases the camera and quits that thread, so the two must stay paired. Each decoded result
 * reaches onBarcodeResult, which either finishes with the value in the "scanned_data" extra or
 * re-arms the scanner for another attempt.
 */
package app.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;
import o.AnalyticsTracker.NamedData;

public class BarcodeScanActivity extends GuardedActivity implements ScannerView.ResultHandler {
    private ScannerView scannerView;
    private Toolbar toolbar;

    // region lifecycle

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_scanner);

        this.toolbar = findViewById(R.id.toolbar);
        this.scannerView = new ScannerView(this);

        setupToolbar(this.toolbar);
        ((ViewGroup) findViewById(R.id.content_frame)).addView(scannerView);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The support action bar may be absent, so it is configured only when present.
        ActionBarHelper actionbar = getSupportActionBar();

        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.refresh();
        }

        this.toolbar.setNavigationIcon(R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("Scan QR code or Barcode");
        this.toolbar.setNavigationOnClickListener(new BarcodeScanNavigationListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The result handler is registered again on every resume, before the camera is opened.
        scannerView.setResultHandler(this);
        ScannerController controller = scannerView;

        int camerasNumber = Camera.getNumberOfCameras();
        // With no cameras the loop never runs and -1 is posted as the camera id.
        int cameraId = -1;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // Prefer the back-facing camera, otherwise fall back to the last one checked.
        for (int cameraIndex = 0; cameraIndex < camerasNumber; cameraIndex++) {
            // The id is assigned before the facing check, so when no camera faces back the last
            // index is kept; with two front-facing cameras that would be 1.
            cameraId = cameraIndex;
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                break;
            }
        }

        // The handler thread is created lazily and reused until onPause quits it and clears the
        // field.
        if (controller.handlerThread == null) {
            controller.handlerThread = new ScanHandlerThread(controller);
        }

        ScanHandlerThread handlerThread = controller.handlerThread;
        // The camera is opened on the handler thread's looper, off the UI thread.
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new ScanHandlerThread.CameraOpener(handlerThread, cameraId));
    }

    @Override
    public void onPause() {
        super.onPause();

        ScannerController controller = scannerView;

        // The preview is stopped and detached before the camera is released, so it never keeps
        // using a released camera.
        if (controller.cameraHolder != null) {
            controller.preview.stop();
            controller.preview.setCamera(null, null);
            controller.cameraHolder.camera.release();
            // Clearing the holder and the thread lets the next onResume open a fresh camera on a
            // new thread.
            controller.cameraHolder = null;
        }

        if (controller.handlerThread != null) {
            controller.handlerThread.quit();
            controller.handlerThread = null;
        }

    }

    // endregion

    @Override
    public final void onBarcodeResult(TaskExecutors result) {
        // Results that arrive with no listener set, or while the activity is finishing, are
        // dropped without re-arming the scanner.
        if (result.listener == null || isFinishing()) {
            return;
        }

        String scannedValue = result.contents;
        String barcodeValue = "barcodeValue = " + scannedValue;

        if (DebugConfig.Logging.enabled) {
            Log.i("ZbarScannerActivity", barcodeValue);
        }

        // Only a non-null, non-empty value counts as a scan; anything else falls through to
        // re-arming the scanner.
        boolean isValidResult = (scannedValue != null && !scannedValue.isEmpty());

        if (isValidResult && !isFinishing()) {
            barcodeValue = result.contents;
            String message = "barcodeValue = " + barcodeValue;

            if (DebugConfig.Logging.enabled) {
                Log.i("ZbarScannerActivity", message);
            }

            isValidResult = (barcodeValue != null && !barcodeValue.isEmpty());

            if (!isValidResult) {
                this.scannerView.setResultHandler(this);
                if (this.scannerView.preview != null) {
                    this.scannerView.preview.showCameraPreview();
                }
                return;
            }

            // The value goes back to the caller under "scanned_data" with RESULT_OK, and the
            // custom transition runs after finish.
            Intent intent = new Intent();
            intent.putExtra("scanned_data", barcodeValue);
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.scan_in_from_bottom, R.anim.scan_out_from_top);
        } else {
            // Re-arming sets the handler again and resumes the preview when one exists, so
            // scanning continues after an empty result.
            this.scannerView.setResultHandler(this);
            if (this.scannerView.preview != null) {
                this.scannerView.preview.showCameraPreview();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back event is tracked after the default back handling has already started finishing
        // the activity.
        Analytics.track(new NamedData("Click Back On Barcode Scan", null));
        overridePendingTransition(R.anim.scan_in_from_bottom, R.anim.scan_out_from_top);
    }

    /**
     * Static entry point for the toolbar navigation click; it tracks the same back event and
     * finishes without the custom transition.
     */
    static void onNavigationClicked(BarcodeScanActivity activity) {
        Analytics.track(new NamedData("Click Back On Barcode Scan", null));
        activity.finish();
    }
}
