/*
 * Scans barcodes through a vision detector pipeline and returns the first selected value to the
 * caller. onCreate wires the flash button and toolbar, builds a decoder whose results feed marker
 * graphics on the overlay, wraps it in a multi-detector and configures a back-facing camera
 * source. onResume attaches that source to the preview and starts it, onPause stops it and
 * onDestroy releases it. The flash button's tag, "ON" or "OFF", is the shared flash state: clicks
 * flip it through setFlashMode, onResume picks the icon from it and onStop resets it. A selected
 * marker arrives in onSelected, which finishes with its raw value.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.IOException;
import java.lang.reflect.Field;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.vision.MultiDetector;
import o.AnalyticsTracker.NamedData;

public final class ScanActivity extends GuardedActivity implements MarkerSelectListener
{
    /**
     * Set to null after a failed start in onResume; onResume and onDestroy both check for null
     * before using it.
     */
    private CameraSource cameraSource = null;
    private Toolbar toolbar;
    private GraphicOverlay overlay;
    private CameraSourcePreview preview;
    /**
     * Package-private so that FlashStateUpdater can set the icon and tag from its posted task.
     */
    ImageButton flashButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);
        flashButton = findViewById(R.id.activity_scanflash);
        // The tag starts as "OFF" to match the torch being off when the screen opens.
        flashButton.setTag("OFF");
        flashButton.setOnClickListener(new FlashClickListener(this));
        toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        preview = findViewById(R.id.preview);
        overlay = findViewById(R.id.overlay);
        ActionBarHelper actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setHomeButtonEnabled(true);
            actionbar.refresh();
        }
        toolbar.setNavigationIcon(R.drawable.ic_back);
        ((TextView) findViewById(R.id.tv_toolbar)).setText("Scan QR code or Barcode");
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this));
        
        Context context = getApplicationContext();
        ResultDecoder.DecoderBuilder builder = new ResultDecoder.DecoderBuilder(context);
        Engine decoderHandle = new Engine(builder.context, builder.options);
        Detector decodeDetector = new ResultDecoder(decoderHandle, (byte) 0);
        // The factory draws markers on the overlay and reports selections back to this activity as
        // the listener.
        MarkerDrawerFactory trackerFactory = new MarkerDrawerFactory(overlay, this);
        decodeDetector.setProcessor(new ItemProcessor.Builder<>(trackerFactory).processor);
        
        MultiDetector.Builder multiDetectorBuilder = new MultiDetector.Builder();
        multiDetectorBuilder.multiDetector.detectors.add(decodeDetector);
        // One decoder has just been added, so the size here is 1 and this throw cannot fire in
        // this method.
        if (multiDetectorBuilder.multiDetector.detectors.size() == 0) {
            throw new RuntimeException("No underlying detectors added to MultiDetector.");
        }
        Detector multiDetector = multiDetectorBuilder.multiDetector;
        // If the detector's dependencies are not available yet, the camera source is still built.
        // Only a sticky low-storage broadcast adds a user message explaining why the download
        // cannot proceed.
        if (!multiDetector.isOperational()) {
            Log.w("MultiTracker", "Detector dependencies are not yet available.");
            IntentFilter lowStorageFilter = new IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW);
            // registerReceiver with a null receiver returns the current sticky intent, which is
            // non-null only while the storage-low broadcast is in effect.
            boolean hasLowStorage = registerReceiver(null, lowStorageFilter) != null;
            if (hasLowStorage) {
                SnackbarHelper.showSnackbar(this, findViewById(R.id.activity_root), "Dependencies cannot be downloaded due to low device storage");
                Log.w("MultiTracker", "Dependencies cannot be downloaded due to low device storage");
            }
        }

        CameraSource.Builder cameraBuilder = new CameraSource.Builder(getApplicationContext(), multiDetector);
        cameraBuilder.cameraSource.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // The source requests a 1600 by 1024 preview at 15 frames per second from the back camera,
        // with autofocus.
        cameraBuilder.cameraSource.requestedPreviewWidth = 1600;
        cameraBuilder.cameraSource.requestedPreviewHeight = 1024;
        cameraBuilder.cameraSource.requestedFps = 15.0F;
        cameraBuilder.cameraSource.autoFocusEnabled = true;
        // The frame processor is an inner instance of the source and hands camera frames to the
        // multi-detector.
        cameraBuilder.cameraSource.frameProcessor = cameraBuilder.cameraSource.new FrameProcessingRunnable(cameraBuilder.detector);
        this.cameraSource = cameraBuilder.cameraSource;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The icon is restored from the tag, because onStop may have reset the tag to "OFF" while
        // the screen was away.
        if (this.flashButton.getTag().toString().equals("OFF")) {
            this.flashButton.setImageResource(R.drawable.ic_light_off);
        }
        else {
            this.flashButton.setImageResource(R.drawable.ic_light);
        }
        // When the availability check does not report success, an error dialog with request code
        // 9001 is shown, and the camera start below still runs.
        int code = PlayServicesChecker.instance.isAvailable(this.getApplicationContext());
        if (code != ConnectionResult.SUCCESS) {
            PlayServicesChecker.instance.getErrorDialog(this, code, 9001, null).show();
        }

        if (this.cameraSource != null) {
            try {
                CameraSourcePreview preview = this.preview;
                CameraSource source = this.cameraSource;
                preview.overlay = this.overlay;
                if (source == null && preview.cameraSource != null) {
                    preview.cameraSource.stop();
                }
                preview.cameraSource = source;
                if (preview.cameraSource != null) {
                    // The start is requested on the preview; startIfReady may throw IOException,
                    // which the catch below handles.
                    preview.startRequested = true;
                    preview.startIfReady();
                }
            }
            catch (IOException e) {
                // On failure the source is released and nulled, so later resumes skip starting it
                // and onDestroy skips releasing it.
                Log.e("MultiTracker", "Unable to start camera source.", e);
                this.cameraSource.release();
                this.cameraSource = null;
            }
        }

    }

    @Override
    public final void onPause() {
        super.onPause();

        // The source is stopped but kept, so onResume can restart it; it is released only in
        // onDestroy.
        if (this.preview.cameraSource != null) {
            this.preview.cameraSource.stop();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Only the tag is reset here, not the camera, so the icon shows the light as off when the
        // screen returns.
        this.flashButton.setTag("OFF");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.cameraSource != null) {
            this.cameraSource.release();
        }
    }

    @Override
    public final void onSelected(MapResult result) {
        Intent intent = new Intent();
        // The decoded raw value goes back under "scanned_data", the same extra key the other scan
        // screen uses.
        intent.putExtra("scanned_data", result.rawValue);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.scan_in_from_bottom, R.anim.scan_out_from_top);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        Analytics.track(new NamedData("Click Back On Barcode Scan", null));
        overridePendingTransition(R.anim.scan_in_from_bottom, R.anim.scan_out_from_top);
    }

    final void setFlashMode(String flashMode, int drawableId, String flashTag) {
        // If no camera can be read from the source, for example before it has started, nothing
        // happens and the icon and tag stay unchanged.
        final Camera camera = findCamera(cameraSource);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);

            // Icon and tag change only after the parameters are applied, and are posted to the UI
            // thread because this can run off it.
            runOnUiThread(new FlashStateUpdater(this, drawableId, flashTag));
        }
    }

    // The camera source does not expose its camera, so it is read reflectively.
    private static Camera findCamera(CameraSource cameraSource) {
        Camera camera = null;
        // CameraSource is searched for a declared field of type Camera, since the camera itself is
        // not exposed.
        Field[] declaredFields = CameraSource.class.getDeclaredFields();

        for (Field field : declaredFields) {
            if (field.getType() == Camera.class) {
                field.setAccessible(true);
                try {
                    camera = (Camera) field.get(cameraSource);
                    if (camera != null) {
                        return camera;
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }

                // Only the first Camera-typed field is tried. The loop stops after it whether the
                // read returned a camera, returned null or failed, and the method then returns
                // null.
                break;
            }
        }

        return null;
    }

    static void onFlashClicked(ScanActivity activity) {
        // Devices without the flash feature only get a snackbar; the tag and icon are untouched.
        if (activity.getPackageManager().hasSystemFeature("android.hardware.camera.flash")) {
            // The tag is compared case-insensitively: "OFF" switches the torch on and sets the tag
            // to "ON", and any other tag switches it off and sets "OFF".
            if (activity.flashButton.getTag().toString().equalsIgnoreCase("OFF")) {
                activity.setFlashMode("torch", R.drawable.ic_light, "ON");
                return;
            }
            activity.setFlashMode("off", R.drawable.ic_light_off, "OFF");
            return;
        }
        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.activity_root), "Your device does not support Flash.");
    }

    /**
     * Static entry point for the toolbar navigation click; it tracks the back event and finishes
     * without the custom transition used by onBackPressed.
     */
    static void onNavigationClicked(ScanActivity activity) {
        Analytics.track(new NamedData("Click Back On Barcode Scan", null));
        activity.finish();
    }
}
