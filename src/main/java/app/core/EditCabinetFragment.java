/*
 * Lets the user create or edit a cabinet's name, RF gateway and router IEEE addresses, and
 * coordinates. onCreate picks the mode from the host intent's asset_id and leaves cabinet null for
 * a new one. onCreateView then fills the fields from a stored cabinet, or starts location updates
 * whose fixes LocationCallback writes into the coordinate fields. Scanned addresses return to
 * onActivityResult under request code 1 or 2. On save, onClick validates every field and hands the
 * cabinet to an add or update task on its own thread.
 */
package app.core;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.vision.MultiDetector;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.AssetPosition;
import com.rensabex.fieldassistant.models.Cabinet;
import com.rensabex.fieldassistant.models.Project;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import o.AnalyticsTracker.DataTable;
import o.AnalyticsTracker.NamedData;

public class EditCabinetFragment extends Fragment implements View.OnClickListener, LocationController.CabinetSaveCallback {
    private static final String TAG = EditCabinetFragment.class.getSimpleName();
    /**
     * Created in onCreate from the host activity. Its activity field also serves as the context
     * for CabinetStorage and for starting location updates. Updates stop on pause, on a valid save
     * and on any touch of a coordinate field.
     */
    public LocationController locator;
    /**
     * Set in onAttach, which runs before onCreate, so onCreate can already read the host intent.
     * Most methods call get() directly, so they need the fragment to still be attached.
     */
    WeakReference<AssetEditActivity> activityRef;
    private EditText nameEdit, rfGatewayEdit, routerEdit;
    /**
     * Package-visible so LocationCallback can write location fixes into them.
     */
    EditText latitudeEdit, longitudeEdit;
    /**
     * Last accepted coordinates. LocationCallback, the stored-value prefill and a valid save each
     * write it. The save then takes the strings it stores from here rather than from the fields.
     */
    AssetPosition position = new AssetPosition();
    /**
     * True from a tap on the update button until the next valid save. LocationCallback reads it to
     * choose the analytics event name for a failed fetch.
     */
    boolean fromLatLongUpdate = false;

    /**
     * Which field the pending scan fills: 1 for the RF gateway, 2 for the router, matching the
     * request codes in onActivityResult. It outlives a camera permission prompt, so
     * handleRequestResult can start the same scan later. It stays 0 until a scan button is tapped.
     */
    private int scanTarget;

    /**
     * Null when creating, which selects the add path on save and skips prefilling. Otherwise it is
     * a separate Cabinet constructed from the project's stored one. Edits are written into it on
     * save and pushed into the project by updateProject.
     */
    Cabinet cabinet;
    /**
     * Set by either coordinate touch handler and cleared by save, cancel and the update button.
     * While it is true, onResume does not restart location updates, so resuming does not overwrite
     * typed coordinates.
     */
    boolean userTouchedCoords = false;


    /**
     * Returns RESULT_OK with CABINET_UPDATED_STATUS set to true and closes the screen with the
     * slide-back animation. ProjectSaveCallback calls it once the project save succeeds. Does
     * nothing when the activity is already gone.
     */
    static void finishWithUpdatedStatus(EditCabinetFragment fragment) {
        if (fragment.activityRef.get() != null) {
            Activity activity = fragment.activityRef.get();
            Intent intent = new Intent();
            intent.putExtra("CABINET_UPDATED_STATUS", true);
            activity.setResult(Activity.RESULT_OK, intent);
            fragment.activityRef.get().finish();
            fragment.activityRef.get().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    /**
     * Relies on activityRef from onAttach. A missing asset_id extra reads as -1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DebugConfig.DEBUG)
            Log.d(TAG,"onCreate Called");
        locator = new LocationController(activityRef.get());
        int segmentControllerId = activityRef.get().getIntent().getIntExtra("asset_id", -1);
        if (DebugConfig.DEBUG)
            Log.i(TAG, " onCreateView assetId "+String.valueOf(segmentControllerId));
        // No id, or no open project, means a new cabinet: a blank Cabinet becomes the current
        // asset and the cabinet field stays null. For example, an intent without asset_id gives -1
        // and takes this branch even when a project is open.
        if (segmentControllerId==-1||Analytics.getCurrentProject()==null) {
            Analytics.setCurrentAsset(new Cabinet());
        } else {
            // The lookup is by id and CABINET type, and the result is cast. The fragment then
            // edits a new Cabinet constructed from it and registers that object as the current
            // asset.
            Cabinet storedSegmentController = (Cabinet)Analytics.getCurrentProject().getAssetWithId(segmentControllerId, Asset.AssetType.CABINET);
            cabinet = new Cabinet(storedSegmentController);
            Analytics.setCurrentAsset(cabinet);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be an AssetEditActivity; any other host throws
        // ClassCastException here.
        activityRef = new WeakReference<>((AssetEditActivity)this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflated without attaching; the framework adds the returned view to the container
        // itself.
        View segmentControllerEditDetailLayout = layoutInflater.inflate(R.layout.segment_controller_edit_details, viewGroup, false);

        nameEdit = segmentControllerEditDetailLayout.findViewById(R.id.name_edit);
        // The name and both address fields each get a ClearTextTouchListener and a
        // TextErrorClearWatcher. The watcher drops the field's error once the field holds text.
        nameEdit.setOnTouchListener(new ClearTextTouchListener(nameEdit));
        nameEdit.addTextChangedListener(new TextErrorClearWatcher(this, nameEdit));

        rfGatewayEdit = segmentControllerEditDetailLayout.findViewById(R.id.rf_gateway_edit);
        rfGatewayEdit.setOnTouchListener(new ClearTextTouchListener(rfGatewayEdit));
        rfGatewayEdit.addTextChangedListener(new TextErrorClearWatcher(this, rfGatewayEdit));

        routerEdit = segmentControllerEditDetailLayout.findViewById(R.id.router_edit);
        routerEdit.setOnTouchListener(new ClearTextTouchListener(routerEdit));
        routerEdit.addTextChangedListener(new TextErrorClearWatcher(this, routerEdit));

        // The scan and update buttons all route to onClick, which tells them apart by view id.
        Button rfScanButton = segmentControllerEditDetailLayout.findViewById(R.id.scan_gateway_button);
        rfScanButton.setOnClickListener(this);

        Button routerScanButton = segmentControllerEditDetailLayout.findViewById(R.id.router_scan_button);
        routerScanButton.setOnClickListener(this);

        Button latLongUpdateButton = segmentControllerEditDetailLayout.findViewById(R.id.lat_long_update_btn);
        latLongUpdateButton.setOnClickListener(this);

        latitudeEdit = segmentControllerEditDetailLayout.findViewById(R.id.latitude_edit);
        longitudeEdit = segmentControllerEditDetailLayout.findViewById(R.id.longitude_edit);

        latitudeEdit.addTextChangedListener(new TextErrorClearWatcher(this, latitudeEdit));
        longitudeEdit.addTextChangedListener(new TextErrorClearWatcher(this, longitudeEdit));

        // The coordinate fields share the error watcher but get their own touch listeners, built
        // with this fragment rather than with the field.
        latitudeEdit.setOnTouchListener(new CabinetLatitudeTouchListener(this));
        longitudeEdit.setOnTouchListener(new CabinetLongitudeTouchListener(this));



        // If a asset is being edited, fill the edit text with existing values
        if (this.cabinet!=null) {
            String name = cabinet.getName();
            String rfGatewayIeeeAddress = cabinet.getRfGatewayIeeeAddress();
            String routerIeeeAddress = cabinet.getRouterIeeeAddress();
            nameEdit.setText(name);
            // Empty stored addresses are skipped. Non-empty ones go through assignIeeeAddress, the
            // same path a scan takes. A stored value that fails validation, or that equals the
            // address already in the other field, leaves its field empty and shows a snackbar. The
            // gateway is placed first, so if the two match, the router is the one refused.
            if (!rfGatewayIeeeAddress.isEmpty()) {
                assignIeeeAddress(rfGatewayEdit, rfGatewayIeeeAddress);
            }
            if (!routerIeeeAddress.isEmpty()) {
                assignIeeeAddress(routerEdit, routerIeeeAddress);
            }
            // Location is fetched only when both stored coordinates are empty, and only with
            // permission; otherwise the host is asked for it.
            if (cabinet.getLatitude().isEmpty() && cabinet.getLongitude().isEmpty()) {
                 if (activityRef.get().isPermissionGranted(AssetEditActivity.RequestCode.LOCATION)) {
                    locator.startLocationUpdates(locator.activity, new LocationCallback(this));
                } else {
                    activityRef.get().askForPermission(AssetEditActivity.RequestCode.LOCATION);
                }
            } else {
                // Stored strings are parsed and then shown in Double.toString form, so a stored
                // "12.50" appears as "12.5".
                position.setLatitude(Double.valueOf(cabinet.getLatitude()));
                position.setLongitude(Double.valueOf(cabinet.getLongitude()));
                latitudeEdit.setText(""+position.getLatitude());
                longitudeEdit.setText(""+position.getLongitude());

            }
        }
        return segmentControllerEditDetailLayout;
    }

    @Override
    public void onClick(View v) {
        
        // Captured once for the cancel, scan and update branches; the save branch reads
        // activityRef each time instead.
        final AssetEditActivity activity = activityRef.get();
        String userEnteredName, userEnteredGateway, userEnteredRouter, userEnteredLatitude, userEnteredLongitude;

        switch (v.getId()) {
            case R.id.button_save:
                // A save attempt ends the typed-coordinates state that onResume checks.
                userTouchedCoords = false;
                userEnteredName = nameEdit.getText().toString();
                userEnteredGateway = rfGatewayEdit.getText().toString();
                userEnteredRouter = routerEdit.getText().toString();
                userEnteredLatitude = latitudeEdit.getText().toString();
                userEnteredLongitude = longitudeEdit.getText().toString();

                // All four checks run before any result is reported. Both addresses are checked
                // for length 12, the length the error text calls a 12 digit hex code.
                int nameValidationResult = SymbolIterator.validateName(userEnteredName, Analytics.getCurrentProject(), cabinet);
                int coordinatesValidationResult = SymbolIterator.validateLatLon(userEnteredLatitude, userEnteredLongitude);
                int rfGatewayValidationResult = SymbolIterator.validateIeee(userEnteredGateway, cabinet, Analytics.getCurrentProject(), 12);
                int routerIeeeValidationResult = SymbolIterator.validateIeee(userEnteredRouter, cabinet, Analytics.getCurrentProject(), 12);

                boolean isEntryValid = false;
                // The coordinates are parsed into position and the entry accepted only when every
                // check passes and the two addresses differ. Equal addresses get their own
                // snackbar and analytics event.
                if (nameValidationResult == SymbolIterator.ValidationResult.OK && rfGatewayValidationResult == SymbolIterator.ValidationResult.OK && routerIeeeValidationResult == SymbolIterator.ValidationResult.OK && coordinatesValidationResult == SymbolIterator.ValidationResult.OK) {
                    if (!userEnteredGateway.equals(userEnteredRouter)) {
                        position.setLatitude(Double.valueOf(userEnteredLatitude));
                        position.setLongitude(Double.valueOf(userEnteredLongitude));
                        isEntryValid = true;
                    } else {
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Router and RF Gateway cannot have same IEEE address.");
                        Map<String, Object> payload = new HashMap<>();
                        payload.put("Error Message", "Router and RF Gateway cannot have same IEEE address.");
                        Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                    }
                } else {
                    // Only the first failing group is reported, in the order name, coordinates,
                    // router, then gateway, although the gateway was validated before the router.
                    // Each case shows a snackbar and logs "Cabinet Save Failed" with the same
                    // text; a code not listed in its group shows nothing. For example, an empty
                    // name together with a bad router address reports only the empty name.
                    if (nameValidationResult != SymbolIterator.ValidationResult.OK) {
                        if (nameValidationResult == SymbolIterator.ValidationResult.EMPTY_NAME) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset name cannot be empty.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Asset name cannot be empty.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (nameValidationResult == SymbolIterator.ValidationResult.INVALID_NAME_CHARS) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Name contains invalid characters.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Name contains invalid characters.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (nameValidationResult == SymbolIterator.ValidationResult.DUPLICATE_NAME) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset with the same name already exists.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Asset with the same name already exists.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        }
                    } else if (coordinatesValidationResult != SymbolIterator.ValidationResult.OK) {
                        // Each coordinate code has its own text: one or both fields empty, either
                        // value or both out of range, or an unparseable latitude, longitude or
                        // both.
                        if (coordinatesValidationResult == SymbolIterator.ValidationResult.EMPTY_LAT_LON) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Enter latitude and longitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Enter latitude and longitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.EMPTY_LATITUDE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Enter latitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Enter latitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.EMPTY_LONGITUDE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Enter longitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Enter longitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.LATITUDE_OUT_OF_RANGE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Latitude value must be in the range of -90 to 90.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Latitude value must be in the range of -90 to 90.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.LONGITUDE_OUT_OF_RANGE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Longitude value must be in the range of -180 to 180.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Longitude value must be in the range of -180 to 180.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.COORDINATE_OUT_OF_RANGE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Latitude and Longitude value must be in the range of -90 to 90 and -180 to 180 respectively.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Latitude and Longitude value must be in the range of -90 to 90 and -180 to 180 respectively.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.INVALID_BOTH_COORDINATES) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Invalid latitude and longitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Invalid latitude and longitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.INVALID_LATITUDE_FORMAT) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Invalid latitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Invalid latitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (coordinatesValidationResult == SymbolIterator.ValidationResult.INVALID_LONGITUDE_FORMAT) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Invalid longitude.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Invalid longitude.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        }
                    } else if (routerIeeeValidationResult != SymbolIterator.ValidationResult.OK) {
                        // The router and gateway groups share their messages except for the empty
                        // case. A length or format message therefore does not say which address
                        // failed.
                        if (routerIeeeValidationResult == SymbolIterator.ValidationResult.EMPTY_IEEE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Enter Router IEEE address.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Enter Router IEEE address.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (routerIeeeValidationResult == SymbolIterator.ValidationResult.LENGTH_MISMATCH) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be 12 digit hex code.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Must be 12 digit hex code.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (routerIeeeValidationResult == SymbolIterator.ValidationResult.INVALID_IEEE_FORMAT) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be hex code.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Must be hex code.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (routerIeeeValidationResult == SymbolIterator.ValidationResult.DUPLICATE_IEEE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset with the same IEEE address already exists.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Asset with the same IEEE address already exists.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        }
                    } else if (rfGatewayValidationResult != SymbolIterator.ValidationResult.OK) {
                        if (rfGatewayValidationResult == SymbolIterator.ValidationResult.EMPTY_IEEE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Enter RF Gateway IEEE address.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Enter RF Gateway IEEE address.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (rfGatewayValidationResult == SymbolIterator.ValidationResult.LENGTH_MISMATCH) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be 12 digit hex code.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Must be 12 digit hex code.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (rfGatewayValidationResult == SymbolIterator.ValidationResult.INVALID_IEEE_FORMAT) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be hex code.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Must be hex code.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        } else if (rfGatewayValidationResult == SymbolIterator.ValidationResult.DUPLICATE_IEEE) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset with the same IEEE address already exists.");
                            Map<String, Object> payload = new HashMap<>();
                            payload.put("Error Message", "Asset with the same IEEE address already exists.");
                            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
                        }
                    } 
                }
                // isEntryValid is set only on the branch that also filled position.
                if (isEntryValid) {
                    
                    // Leaving update mode and stopping updates here keeps a late fix from
                    // rewriting the fields while the save runs.
                    fromLatLongUpdate = false;
                    locator.stopLocationUpdates();

                    userEnteredName = nameEdit.getText().toString();
                    userEnteredGateway = rfGatewayEdit.getText().toString();
                    userEnteredRouter = routerEdit.getText().toString();
                    // Coordinates are read back from position, so a typed "45.10" is stored as
                    // "45.1".
                    userEnteredLatitude = String.valueOf(position.getLatitude());
                    userEnteredLongitude = String.valueOf(position.getLongitude());
                    Map<String, Object> payload = new HashMap<>();
                    payload.put("Name", userEnteredName);
                    // The success event carries only the name.
                    Analytics.logEvent(new NamedData("Click Cabinet Save", payload));
                    // For a new cabinet, the blank Cabinet made current in onCreate is filled in.
                    // It is then handed to CabinetAddTask with the location controller, a storage
                    // built on the host activity, and this fragment as callback.
                    if (cabinet == null) {
                        Cabinet newCabinet = ((Cabinet)Analytics.getCurrentAsset());
                        newCabinet.setRouterIeeeAddress(userEnteredRouter);
                        newCabinet.setRfGatewayIeeeAddress(userEnteredGateway);
                        newCabinet.setName(userEnteredName);
                        newCabinet.setLatitude(userEnteredLatitude);
                        newCabinet.setLongitude(userEnteredLongitude);
                        LocationController locationController = locator;
                        CabinetStorage segmentControllerStorage = new CabinetStorage(new DataTable(locationController.activity));
                        Runnable runnable = new CabinetAddTask(locationController, newCabinet, segmentControllerStorage, this);
                        // Adding and checking run off the UI thread. Their results come back
                        // through onFailure, onSuccess, showSaveError and
                        // updateProject.
                        new Thread(runnable).start();
                    } else {
                        // The name and both addresses are compared ignoring case, and the
                        // coordinate fields are compared after trimming. A cabinet whose only edit
                        // is a change of letter case counts as unchanged.
                        boolean areDetailsChanged =
                                !cabinet.getName().equalsIgnoreCase(nameEdit.getText().toString())
                                        || hasCoordinatesChanged()
                                        || !cabinet.getRfGatewayIeeeAddress().equalsIgnoreCase(rfGatewayEdit.getText().toString()) || !cabinet.getRouterIeeeAddress().equalsIgnoreCase(routerEdit.getText().toString());
                        if (areDetailsChanged) {
                            // The edits go into the cabinet field before the task starts. If the
                            // task reports code 4, showSaveError rebuilds the field from the
                            // project.
                            cabinet.setName(userEnteredName);
                            cabinet.setRfGatewayIeeeAddress(userEnteredGateway);
                            cabinet.setRouterIeeeAddress(userEnteredRouter);
                            cabinet.setLatitude(userEnteredLatitude);
                            cabinet.setLongitude(userEnteredLongitude);
                            CabinetStorage segmentControllerStorage = new CabinetStorage(new DataTable(locator.activity));
                            Runnable segmentControllerCheckTask = new CabinetUpdateTask(
                                    cabinet, segmentControllerStorage,
                                    this);
                            new Thread(segmentControllerCheckTask).start();
                        } else {
                            // When nothing changed, the screen closes without setResult, so the
                            // caller gets the default RESULT_CANCELED and no update flag.
                            activityRef.get().finish();
                            activityRef.get().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                        }
                    }
                }
                break;
            case R.id.button_cancel:
                // Cancel also ends the typed-coordinates state and returns RESULT_CANCELED with no
                // data.
                userTouchedCoords = false;
                Analytics.logEvent(new NamedData("Click Back On Edit Cabinet", null));
                activity.setResult(Activity.RESULT_CANCELED, null);
                activity.finish();
                activityRef.get().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;
            case R.id.scan_gateway_button:
                // The target is recorded before any permission prompt, so handleRequestResult can
                // resume this scan. 1 is also the request code that onActivityResult maps to the
                // gateway field.
                scanTarget = 1;
                Analytics.logEvent(new NamedData("Click Scan RF Gateway IEEE Address", null));
                if (activity.isPermissionGranted(AssetEditActivity.RequestCode.CAMERA)) {
                    startScan(1);
                }
                else {
                    activity.askForPermission(AssetEditActivity.RequestCode.CAMERA);
                }
                break;
            case R.id.router_scan_button:
                // Same flow as the gateway scan, with 2 selecting the router field.
                scanTarget = 2;
                Analytics.logEvent(new NamedData("Click Scan Router IEEE Address", null));
                if (activity.isPermissionGranted(AssetEditActivity.RequestCode.CAMERA)) {
                    startScan(2);
                }
                else {
                    activity.askForPermission(AssetEditActivity.RequestCode.CAMERA);
                }
                break;
            case R.id.lat_long_update_btn:
                // Clears the typed state and marks the fetch as user-requested, so failures are
                // logged as update failures. With permission already granted, handleRequestResult
                // starts updates at once.
                userTouchedCoords = false;
                fromLatLongUpdate = true;
                Analytics.logEvent(new NamedData("Click Lat Long Update", null));
                if (activity.isPermissionGranted(AssetEditActivity.RequestCode.LOCATION)) {
                    handleRequestResult(AssetEditActivity.RequestCode.LOCATION);
                }
                else {
                    activity.askForPermission(AssetEditActivity.RequestCode.LOCATION);
                }
                break;
        }
    }

    /**
     * Needs a non-null cabinet; onResume checks for null before calling it, and the save path
     * calls it only for an existing cabinet. Any difference in either string counts, so a stored
     * "10.0" against a field showing "10" is a change, while a difference in case alone is not.
     */
    private boolean hasCoordinatesChanged(){
        boolean hasChangedCoord = false;
        String latitude = latitudeEdit.getText().toString().trim();
        String longitude = longitudeEdit.getText().toString().trim();
        if (!cabinet.getLatitude().equalsIgnoreCase(latitude) || !cabinet.getLongitude().equalsIgnoreCase(longitude))
            hasChangedCoord = true;
        return hasChangedCoord;
    }

    // Handles the gateway and router scan results from Barcode activity
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are used; a cancelled scan or any other request code leaves both
        // fields as they are. Scanned text still goes through assignIeeeAddress for cleanup and
        // validation.
        if ((requestCode == 1) && (resultCode == Activity.RESULT_OK)) {
            String scannedIeee = data.getStringExtra("scanned_data");
            if (DebugConfig.DEBUG)
                Log.i(TAG,"Scanned SegmentController Barcode Received :"+String.valueOf(scannedIeee));
            assignIeeeAddress(rfGatewayEdit, scannedIeee);
        } else if ((requestCode == 2) && (resultCode == Activity.RESULT_OK)) {
            String scannedIeee = data.getStringExtra("scanned_data");
            if (DebugConfig.DEBUG)
                Log.i(TAG,"Scanned Router Barcode Received :"+String.valueOf(scannedIeee));
            assignIeeeAddress(routerEdit, scannedIeee);
        }
    }

    private void startScan(int requestCode) {
        // Without Google Play services reporting SUCCESS, the fallback BarcodeScanActivity opens
        // directly. Otherwise a barcode detector is built only to ask whether it is operational
        // and is released at once, and ScanActivity is used only when the answer is yes. The
        // request code passes through unchanged, so the result fills the right field.
        if (PlayServicesChecker.instance.isAvailable(activityRef.get().getApplicationContext()) != ConnectionResult.SUCCESS) {
            launchBarcodeActivity(requestCode);
        } else {
            if(DebugConfig.DEBUG)
                Log.i(TAG,"Scan is clicked,Starting Barcode Activity");
            BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this.getActivity()).build();
            MultiDetector multiDetector = new MultiDetector.Builder().add(barcodeDetector).build();
            boolean operational = multiDetector.isOperational();
            multiDetector.release();

            if (!operational) {
                launchBarcodeActivity(requestCode);
            } else {
                launchScannerActivity(requestCode);
            }
        }
    }

    private void launchBarcodeActivity(int requestCode) {
        Intent intent = new Intent(activityRef.get(), BarcodeScanActivity.class);
        // Started from the fragment rather than the activity, so the result comes to this
        // fragment's onActivityResult.
        startActivityForResult(intent, requestCode);
        activityRef.get().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    private void launchScannerActivity(int requestCode) {
        Intent intent = new Intent(activityRef.get(), ScanActivity.class);
        startActivityForResult(intent, requestCode);
        activityRef.get().overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }


    private void assignIeeeAddress(TextView ieeeEdit, String value) {
        // Colons are removed first, so "00:00:AA:BB:CC:DD:EE:FF" becomes a 16 digit string
        // starting with 0000 and ends as "AABBCCDDEEFF".
        String ieee = value.replace(":", "");
        // A 16 digit address with a leading 0000 is reduced to its 12 digit form
        if (ieee.length() == 16 && ieee.substring(0,4).equals("0000")) {
            ieee = ieee.substring(4);
        }
        // Validated like a typed address, against the project and this cabinet, for 12 digits.
        int ieeeValidationResult = SymbolIterator.validateIeee(ieee, cabinet, Analytics.getCurrentProject(), 12);
        if (ieeeValidationResult == SymbolIterator.ValidationResult.OK) {
            // The duplicate check compares against both fields, the target included. Placing a
            // value already in the same field therefore also shows the duplicate message and
            // changes nothing.
            if (routerEdit.getText().toString().equals(ieee) || rfGatewayEdit.getText().toString().equals(ieee)) {
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset with the same IEEE address already exists.");
            } else {
                ieeeEdit.setText(ieee);
            }
        } else {
            // Other failure codes, such as an empty result, leave the field untouched with no
            // message.
            if (ieeeValidationResult == SymbolIterator.ValidationResult.LENGTH_MISMATCH) {
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be 12 digit hex code.");
            } else if (ieeeValidationResult == SymbolIterator.ValidationResult.INVALID_IEEE_FORMAT) {
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Must be hex code.");
            } else if (ieeeValidationResult == SymbolIterator.ValidationResult.DUPLICATE_IEEE) {
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.parentPanel), "Asset with the same IEEE address already exists.");
            }
        }
    }

    @Override
    public final void onFailure() {
        // Called by the task off the UI thread, so the work is posted to the UI thread. It is
        // dropped when the host is gone or finishing.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().runOnUiThread(new CabinetFinishRunnable(this));
        }
    }

    @Override
    public final void onSuccess() {
        // Same guard as onFailure, posting CabinetProjectUpdateRunnable instead.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().runOnUiThread(new CabinetProjectUpdateRunnable(this));
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared current asset whenever this fragment is destroyed, whether it saved,
        // cancelled or was simply torn down.
        Analytics.setCurrentAsset(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location refresh on resume happens for a new cabinet, or when the fields differ from the
        // stored coordinates. It is skipped once the user has typed into a coordinate field.
        if (cabinet == null || hasCoordinatesChanged()) {
            // Unlike onCreateView, no permission is requested here; without it nothing happens.
            // For an existing cabinet, updates restart only when the fields differ from the stored
            // coordinates.
            if (activityRef.get().isPermissionGranted(AssetEditActivity.RequestCode.LOCATION)) {
                if (userTouchedCoords) {
                    return;
                }
                locator.startLocationUpdates(locator.activity, new LocationCallback(this));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // locator is checked because it is only created in onCreate.
        if (locator!=null) {
            locator.stopLocationUpdates();

        }
    }
    
    /**
     * The update button calls this directly. A camera request starts the scan recorded in
     * scanTarget; with scanTarget still 0, nothing starts.
     */
    public final void handleRequestResult(int requestCode) {
        if (requestCode == AssetEditActivity.RequestCode.LOCATION) {    
            locator.startLocationUpdates(locator.activity, new LocationCallback(this));
        }
        else if (requestCode == AssetEditActivity.RequestCode.CAMERA && scanTarget == 2) {
            startScan(2);
        }
        else if (requestCode == AssetEditActivity.RequestCode.CAMERA && scanTarget == 1){
            startScan(1);
        }
    }
    
    @Override
    public final void onError(int errorCode) {activityRef.get().runOnUiThread(new CabinetSaveErrorRunnable(this, errorCode));}

    static boolean onLatitudeTouch(EditCabinetFragment fragment, MotionEvent event) {
        // Any touch on the field marks the coordinates as typed and stops location updates, so no
        // later fix overwrites the edit. Returning false leaves the touch to the EditText for
        // focus and cursor handling.
        fragment.userTouchedCoords = true;
        if (fragment.locator != null) {
            fragment.locator.stopLocationUpdates();
        }
        // A tap on the trailing drawable clears the field
        if (fragment.latitudeEdit.isFocused() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= fragment.latitudeEdit.getWidth() - fragment.latitudeEdit.getCompoundDrawables()[2].getBounds().width()) {
            // Index 2 is the right-hand drawable. The field clears only on release while already
            // focused, within that drawable's width of the right edge. With a 600 px field and a
            // 48 px icon, a release at x 552 or more clears it; the first tap on an unfocused
            // field only focuses it.
            fragment.latitudeEdit.setText("");
        }
        return false;
    }

    static void showSaveError(EditCabinetFragment fragment, int errorCode) {
        // Turns a task error code into a snackbar and an analytics event. Code 2 is logged as
        // "Update Project Failed", codes 9, 4 and 5 as "Cabinet Save Failed", and any other code
        // shows nothing.
        if (errorCode == 2) {
            SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Project data update failed.");
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Project data update failed.");
            Analytics.logEvent(new NamedData("Update Project Failed", payload));
            return;
        }
        if (errorCode == 9) {
            SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Cabinet addition failed.");
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Cabinet addition failed.");
            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
            return;
        }
        if (errorCode == 4) {
            // The copy takes the project's values again, so a second save still sees the edit.
            fragment.cabinet = new Cabinet((Cabinet) Analytics.getCurrentProject().getAssetWithId(fragment.cabinet.getId(), Asset.AssetType.CABINET));
            // The rebuilt object also replaces the current asset.
            Analytics.setCurrentAsset(fragment.cabinet);
            SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Cabinet data update failed.");
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Cabinet data update failed.");
            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
            return;
        }
        if (errorCode == 5) {
            SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Failed to reset Cabinet data, try again.");
            Map<String, Object> payload = new HashMap<>();
            payload.put("Error Message", "Failed to reset Cabinet data, try again.");
            Analytics.logEvent(new NamedData("Cabinet Save Failed", payload));
        }
    }

    static void updateProject(EditCabinetFragment fragment) {
        // With an open project, applies an edited cabinet to it, stamps the last-modified time and
        // saves it through ProjectController. ProjectSaveCallback closes the screen with RESULT_OK
        // when that save reports success. A null cabinet, the new-cabinet case, skips updateAsset.
        Project project = Analytics.getCurrentProject();
        if (project != null) {
            if (fragment.cabinet != null) {
                project.updateAsset(fragment.cabinet);
            }
            if (project != null) {
                String lastModified = DateHelper.Formatter.getCurrentTimestamp();
                // A null or empty timestamp only shows a snackbar; the project is still saved with
                // its previous last-modified value.
                if (lastModified != null && !lastModified.isEmpty()) {
                    project.setLastModified(lastModified);
                } else {
                    SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Project data update failed.");
                }
                new ProjectController(fragment.activityRef.get()).updateProject(project, new ProjectSaveCallback(fragment));
            }
            return;
        }
        // With no open project, failure is reported and the screen closes without a result.
        SnackbarHelper.showSnackbar(fragment.activityRef.get(), fragment.activityRef.get().findViewById(R.id.parentPanel), "Project data update failed.");
        if (fragment.activityRef.get() != null) {
            fragment.activityRef.get().finish();
            fragment.activityRef.get().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    static void finishActivity(EditCabinetFragment fragment) {
        // Closes with the slide-back animation without setting a result.
        fragment.activityRef.get().finish();
        fragment.activityRef.get().overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    static boolean onLongitudeTouch(EditCabinetFragment fragment, MotionEvent event) {
        // Mirrors onLatitudeTouch for the longitude field, with the same right-drawable test.
        fragment.userTouchedCoords = true;
        if (fragment.locator != null) {
            fragment.locator.stopLocationUpdates();
        }
        // A tap on the trailing drawable clears the field
        if (fragment.longitudeEdit.isFocused() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= fragment.longitudeEdit.getWidth() - fragment.longitudeEdit.getCompoundDrawables()[2].getBounds().width()) {
            fragment.longitudeEdit.setText("");
        }
        return false;
    }
}
