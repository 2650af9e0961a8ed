/*
 * Drives the screen that creates a new RF-node streetlight or edits an existing one, chosen by the
 * "asset_id" intent extra, where -1 means new. onCreate resolves the existing node from the
 * current project, onCreateView wires the fields and asks the lamp-type controller to load lamp
 * types, and onResume starts location fetches; onLoaded then posts UI-thread runnables once a
 * non-empty lamp list arrives. Saving validates name, coordinates, lamp type and IEEE address,
 * reports only the first failure, and otherwise adds or updates the node through the controller
 * with this fragment as listener. onAdded and the update runnable lead to saving the project, and
 * onProjectUpdated closes the activity; controller errors arrive through onError. The fields
 * rfNode, lampTypeId, position, latLongRequested and userTouched are shared with the listeners and
 * runnables in this package.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.vision.MultiDetector;
import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.AssetConfigurationSettings;
import com.rensabex.fieldassistant.models.AssetPosition;
import com.rensabex.fieldassistant.models.LampType;
import com.rensabex.fieldassistant.models.Project;
import com.rensabex.fieldassistant.models.RfNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.core.AssetEditActivity.RequestCode;
import o.AnalyticsTracker.DataTable;
import o.AnalyticsTracker.NamedData;

/**
 * Fragment for the streetlight edit screen
 */

public class StreetlightEditFragment extends Fragment implements StreetlightController.NamesCallback, View.OnClickListener,
        StreetlightController.RfNodeSaveListener, LampTypeController.LoadCallback, ProjectController.ProjectUpdateCallback {


    private static final String TAG = StreetlightEditFragment.class.getSimpleName();
    /**
     * Set once an asset has been added; onProjectUpdated then reports RESULT_OK with "OLC_ADDED_STATUS" to
     * the caller and resets it.
     */
    private boolean projectModified;
    /**
     * Weak reference to the hosting activity, set in onAttach; onCreate and every later method
     * dereference it, which works because the framework calls onAttach before onCreate.
     */
    WeakReference<AssetEditActivity> activityRef;
    /**
     * Lamp types last delivered to onLoaded; empty until then, and onActivityResult looks the
     * chosen id up in it only when it is non-empty.
     */
    private List<LampType> lampTypes;
    private LampTypeController lampTypeController;
    private ProjectController projectUpdater;
    /**
     * Id of the chosen lamp type; null or empty makes save fail with INVALID_DEVICE. It is set
     * from the existing node, from the stored previous selection, or from the lamp picker result.
     */
    String lampTypeId = null;
    /**
     * Node being edited; null for a new streetlight until save creates one, and set back to null
     * by error type 7 so a retry adds the node again.
     */
    RfNode rfNode;
    /**
     * Value of the asset_id extra, -1 for a new streetlight; the cancel event name depends on it.
     */
    private int assetId;
    public StreetlightController presenter;
    /**
     * Coordinates of the node; written by location fixes and, on a valid save, from the text
     * fields, then read to build the stored latitude and longitude strings.
     */
    final AssetPosition position=new AssetPosition();
    private View rootView;
    EditText nameField,ieeeField,latitudeField,longitudeField;
    TextView statusText;
    /**
     * True after the get-lat-long click; chooses which analytics event name location failures use,
     * and is cleared on a valid save.
     */
    boolean latLongRequested = false;
    /**
     * Set when the user touches a coordinate field; while true, onResume does not restart location
     * updates, so a fix cannot overwrite typed coordinates. The lat-long, cancel and save buttons
     * clear it.
     */
    boolean userTouched = false;
    /**
     * Called when a fragment is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lampTypes = new ArrayList<>();
        // activityRef is already set here because onAttach runs before onCreate.
        presenter = new StreetlightController(activityRef.get());
        lampTypeController = new LampTypeController(activityRef.get());
        projectUpdater = new ProjectController(activityRef.get());
        assetId = activityRef.get().getIntent().getIntExtra("asset_id", -1);

        Project selectedProject = Analytics.getProject();

        // Only an existing asset in a loaded project is looked up; otherwise rfNode stays null and
        // the screen behaves as "new".
        if (assetId != -1 && selectedProject != null) {
            rfNode = (RfNode) selectedProject.getAssetWithId(assetId, Asset.AssetType.RF_NODE);
        }
        // An empty RfNode is marked as the selected asset for the life of this screen; onDestroy
        // sets it back to null.
        Analytics.setSelectedAsset(new RfNode());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getActivity() must be an AssetEditActivity, or this cast throws ClassCastException.
        activityRef = new WeakReference<>((AssetEditActivity) getActivity());
    }

    /**
     * Called when fragment should create its view object hierarchy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_streetlight_edit, container, false);
        nameField=rootView.findViewById(R.id.asset_name_field);
       nameField.setOnTouchListener(new ClearTextTouchListener(nameField));
        // Each of the four input fields gets an ErrorClearingWatcher so its error marker
        // disappears once it holds text.
        nameField.addTextChangedListener(new ErrorClearingWatcher(this,nameField));
        ieeeField=rootView.findViewById(R.id.ieee_address_field);
       ieeeField.addTextChangedListener(new ErrorClearingWatcher(this,ieeeField));
        ieeeField.setOnTouchListener(new ClearTextTouchListener(ieeeField));

        latitudeField=rootView.findViewById(R.id.lat_field);
        longitudeField=rootView.findViewById(R.id.long_field);
        latitudeField.addTextChangedListener(new ErrorClearingWatcher(this,latitudeField));
        longitudeField.addTextChangedListener(new ErrorClearingWatcher(this,longitudeField));
        // The coordinate fields get different touch listeners from the name and IEEE fields, each
        // built around this fragment.
        latitudeField.setOnTouchListener(new StreetlightLatitudeTouchListener(this));
        longitudeField.setOnTouchListener(new ForwardingTouchListener(this));
        // For an existing node the stored coordinate strings are parsed and shown; Double.valueOf
        // throws NumberFormatException on an empty or non-numeric string. A stored "12.50" is
        // shown as "12.5", which hasLatLongChanged then counts as a change.
        if (rfNode != null) {
            position.setLatitude(Double.valueOf(rfNode.getLatitude()));
            position.setLongitude(Double.valueOf(rfNode.getLongitude()));
            latitudeField.setText(position.getLatitude()+"");
            longitudeField.setText(position.getLongitude()+"");
        }
        // The lamp list comes back through onLoaded, which posts the work that fills the rest of
        // the screen.
        lampTypeController.initialiseLampTypes(StreetlightEditFragment.this);
        rootView.findViewById(R.id.select_lamp_type).setOnClickListener(this);
        rootView.findViewById(R.id.scan_button).setOnClickListener(this);
        rootView.findViewById(R.id.get_lat_long).setOnClickListener(this);
        statusText = rootView.findViewById(R.id.status_text);
        // Keeps the soft keyboard hidden when the screen opens.
        activityRef.get().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        return rootView;
    }

    /**
     * Called when app is  on foreground
     */
    @Override
    public void onResume() {
        super.onResume();
        // For an existing node, updates restart only when the shown coordinates differ from the
        // stored ones; a new streetlight always fetches. Both cases need location permission and
        // are skipped once the user has touched a coordinate field.
        if (rfNode != null) {
            if (hasLatLongChanged() && activityRef.get().isPermissionGranted(RequestCode.LOCATION)) {
                if (userTouched) return;
                // Each start passes presenter.activity as the context and a fresh
                // LocationFetchCallback bound to this fragment.
                presenter.startLocationUpdates(presenter.activity, new LocationFetchCallback(this));
            }
        }else {
            if (activityRef.get().isPermissionGranted(RequestCode.LOCATION)) {
                if (userTouched) return;
                presenter.startLocationUpdates(presenter.activity, new LocationFetchCallback(this));
            }
        }
    }

    @Override
    public void onClick(View view) {

        AssetEditActivity activity = activityRef.get();

        switch (view.getId()) {
            case R.id.select_lamp_type:
                Analytics.track(new NamedData("Click Select Lamp Type",null));
                if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Select Lamp Type is Clicked");}
                // The picker receives the current selection and is started with request code 0,
                // which onActivityResult matches to read selected_lamp_id.
                Intent lampListIntent =new Intent(activityRef.get(),LampHostActivity.class);
                lampListIntent.putExtra("selected_lamp_id", lampTypeId);
                startActivityForResult(lampListIntent,0);
                break;
            case R.id.get_lat_long:
                // The press clears userTouched so this fetch and later onResume calls are no
                // longer suppressed, and sets latLongRequested so any failure is logged as an
                // update failure.
                userTouched = false;
                latLongRequested = true;
                Analytics.track(new NamedData("Click Lat Long Update", null));
                // With permission already held, the same handleRequestResult path starts location
                // updates at once; otherwise the activity asks for it.
                if (activity.isPermissionGranted(RequestCode.LOCATION)) {
                    handleRequestResult(RequestCode.LOCATION);
                } else {
                    activity.askForPermission(RequestCode.LOCATION);
                }
                break;
            case R.id.scan_button:
                Analytics.track(new NamedData("Click Scan RF Node IEEE Address", null));
                // With camera permission held, handleRequestResult goes straight to
                // startBarcodeScan.
                if (activity.isPermissionGranted(RequestCode.CAMERA)) {
                    handleRequestResult(RequestCode.CAMERA);
                } else {
                    activity.askForPermission(RequestCode.CAMERA);
                }
                break;
            case R.id.button_cancel:
                // Cancelling returns RESULT_CANCELED with no data and slides back; the event name
                // tells a new streetlight from an edited one through assetId.
                userTouched = false;
                if (assetId == -1) {
                    Analytics.track(new NamedData("Click Back On New Streetlight", null));
                } else {
                    Analytics.track(new NamedData("Click Back On Edit Streetlight", null));
                }
                activity.setResult(Activity.RESULT_CANCELED, null);
                activity.finish();
                activity.overridePendingTransition(R.anim.abc_slide_in_left,  R.anim.abc_slide_out_right);
                break;
            case R.id.button_save:
                userTouched =false;
                String name=nameField.getText().toString();
                String ieeeAddr=ieeeField.getText().toString();
                String latString=latitudeField.getText().toString();
                String longString=longitudeField.getText().toString();
                // All four checks run before any message is chosen; the IEEE check takes 16 as its
                // required length, and the lamp type has no validator, so any non-empty id passes.
                int nameResult = SymbolIterator.validateName(name,Analytics.getProject(),rfNode);
                int coordinateResult = SymbolIterator.validateLatLon(latString, longString);
                int ieeeResult=SymbolIterator.validateIeee(ieeeAddr,rfNode,Analytics.getProject(),16);
                int lampResult=(lampTypeId==null||lampTypeId.length()==0)?SymbolIterator.ValidationResult.INVALID_DEVICE:SymbolIterator.ValidationResult.OK;
                // Save goes ahead only when all four results are OK.
                boolean validationResult = (nameResult==SymbolIterator.ValidationResult.OK &&
                        ieeeResult==SymbolIterator.ValidationResult.OK &&
                        lampResult==SymbolIterator.ValidationResult.OK &&
                        coordinateResult==SymbolIterator.ValidationResult.OK)?true:false;
                // The field text is parsed into position only when every check passed.
                if (validationResult) {
                    position.setLatitude(Double.valueOf(latString));
                    position.setLongitude(Double.valueOf(longString));
                }
                else if(nameResult!=SymbolIterator.ValidationResult.OK) {
                   if(nameResult==SymbolIterator.ValidationResult.EMPTY_NAME){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Asset name cannot be empty.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Asset name cannot be empty.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                   }
                    else if(nameResult==SymbolIterator.ValidationResult.INVALID_NAME_CHARS){
                       SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Name contains invalid characters.");
                       Map<String, Object> errorMap = new HashMap<>();
                       errorMap.put("Error Message", "Name contains invalid characters.");
                       Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                   else if(nameResult==SymbolIterator.ValidationResult.DUPLICATE_NAME){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Asset with the same name already exists.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Asset with the same name already exists.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                }
                // Unrecognised coordinate results fall through to the lamp type and IEEE checks
                else if(coordinateResult==SymbolIterator.ValidationResult.EMPTY_LAT_LON){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Enter latitude and longitude.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Enter latitude and longitude.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                                    }
                            else if(coordinateResult==SymbolIterator.ValidationResult.EMPTY_LATITUDE){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Enter latitude.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Enter latitude.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                            }
                            else if(coordinateResult==SymbolIterator.ValidationResult.EMPTY_LONGITUDE){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Enter longitude.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Enter longitude.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                            }else if(coordinateResult==SymbolIterator.ValidationResult.LATITUDE_OUT_OF_RANGE){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Latitude value must be in the range of -90 to 90.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Latitude value must be in the range of -90 to 90.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                            }
                            else if(coordinateResult==SymbolIterator.ValidationResult.LONGITUDE_OUT_OF_RANGE){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Longitude value must be in the range of -180 to 180.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Longitude value must be in the range of -180 to 180.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                            }
                            else if(coordinateResult==SymbolIterator.ValidationResult.COORDINATE_OUT_OF_RANGE){
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Latitude and Longitude value must be in the range of -90 to 90 and -180 to 180 respectively.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Latitude and Longitude value must be in the range of -90 to 90 and -180 to 180 respectively.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                            } else if (coordinateResult==SymbolIterator.ValidationResult.INVALID_BOTH_COORDINATES) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Invalid latitude and longitude.");
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put("Error Message", "Invalid latitude and longitude.");
                            Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                        } else if (coordinateResult==SymbolIterator.ValidationResult.INVALID_LATITUDE_FORMAT) {
                            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Invalid latitude.");
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put("Error Message", "Invalid latitude.");
                            Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                        }
                            else if (coordinateResult==SymbolIterator.ValidationResult.INVALID_LONGITUDE_FORMAT) {
                                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Invalid longitude.");
                                Map<String, Object> errorMap = new HashMap<>();
                                errorMap.put("Error Message", "Invalid longitude.");
                                Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                }
                else if(lampResult!=SymbolIterator.ValidationResult.OK){
                    if(lampResult==SymbolIterator.ValidationResult.INVALID_DEVICE){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Lamp type not selected.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Lamp type not selected.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                }
                else if(ieeeResult!=SymbolIterator.ValidationResult.OK) {
                    if(ieeeResult==SymbolIterator.ValidationResult.EMPTY_IEEE){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Enter RF Node IEEE address.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Enter RF Node IEEE address.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                    else if(ieeeResult==SymbolIterator.ValidationResult.LENGTH_MISMATCH){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Must be 16 digit hex code.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Must be 16 digit hex code.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                    else if(ieeeResult==SymbolIterator.ValidationResult.INVALID_IEEE_FORMAT){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Must be hex code.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Must be hex code.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                    else if(ieeeResult==SymbolIterator.ValidationResult.DUPLICATE_IEEE){
                        SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Asset with the same IEEE address already exists.");
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put("Error Message", "Asset with the same IEEE address already exists.");
                        Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
                    }
                }
                // The same flag is tested again so the save itself runs after the message chain.
                if (validationResult) {
                    // Clearing latLongRequested and stopping updates keeps a late fix from
                    // rewriting the fields while the save is under way.
                    latLongRequested = false;
                    presenter.stopLocationUpdates();
                    String assetName = nameField.getText().toString();
                    String ieeeAddress = ieeeField.getText().toString();
                    // The stored strings come from position, that is from the parsed values rather
                    // than the raw text, so a typed "12.50" is stored as "12.5".
                    String latitude = String.valueOf(position.getLatitude());
                    String longitude = String.valueOf(position.getLongitude());
                    Map<String, Object> map = new HashMap<>();
                    map.put("Name", assetName);
                    Analytics.track(new NamedData("Click Streetlight Save", map));
                    // With no existing node a new one is built with id -1, the current project's
                    // id and a fixed type id, then added; the controller reports back through this
                    // fragment.
                    if (rfNode == null) {
                        rfNode = new RfNode(-1, Analytics.getProject().getProjectId(), assetName, ieeeAddress, lampTypeId);
                        rfNode.setLatitude(latitude);
                        rfNode.setLongitude(longitude);
                        rfNode.setRfNodeTypeId("Philips LLC7303");
                        presenter.addRfNode(rfNode, new RfNodeStorage(new DataTable(presenter.activity)), this);
                    } else {
                        // A fresh settings object records whether the configuration changes; an
                        // unchanged lamp type, compared ignoring case, turns its lamp-type flag
                        // off.
                        AssetConfigurationSettings assetConfigurationSettings = new AssetConfigurationSettings();
                        if (rfNode.getLampType().equalsIgnoreCase(lampTypeId)) {
                            assetConfigurationSettings.setLampTypeSettingsEnabled(false);
                        }
                        // When none of the three flags is set the object is dropped to null, so
                        // the change test below ignores it.
                        if(!assetConfigurationSettings.isAdvanceSettingsEnabled()&&
                                !assetConfigurationSettings.isLampTypeSettingsEnabled()&&
                                        !assetConfigurationSettings.isZoneSettingsEnabled()
                           ){
                            if(AppConfig.DebugConfig.enabled){Log.i(TAG,"assetConfigurationSettings is null");}
                            assetConfigurationSettings =null;
                        } else {
                               if(AppConfig.DebugConfig.enabled){
                                Log.i(TAG,"assetConfigurationSettings = "+
                                        assetConfigurationSettings.isZoneSettingsEnabled()+" "+
                                        assetConfigurationSettings.isAdvanceSettingsEnabled()+" "+
                                        assetConfigurationSettings.isLampTypeSettingsEnabled());}
                           }
                        // An update is sent only if the name, the configuration, the coordinates
                        // or the IEEE address differ, with text compared ignoring case; otherwise
                        // the screen closes without setting a result.
                        if((!rfNode.getName().equalsIgnoreCase(nameField.getText().toString())||(assetConfigurationSettings!=null)|| hasLatLongChanged() || !rfNode.getIeeeAddress().equalsIgnoreCase(ieeeField.getText().toString())) ){
                            // All fields, lamp type included, are overwritten together before the
                            // update.
                            rfNode.setName(assetName);
                            rfNode.setIeeeAddress(ieeeAddress);
                            rfNode.setLampType(lampTypeId);
                            rfNode.setLatitude(latitude);
                            rfNode.setLongitude(longitude);
                            // The update goes through updateRfNode; completion arrives in
                            // onUpdated.
                            presenter.updateRfNode(rfNode, new RfNodeStorage(new DataTable(presenter.activity)), this);
                        } else {
                            activityRef.get().finish();
                            activityRef.get().overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Called when module is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the selected-asset assignment made in onCreate.
        Analytics.setSelectedAsset(null);

    }

    /**
     * Compares the trimmed field text with the node's stored coordinate strings, ignoring case, so
     * any textual difference counts: "1.0" against a stored "1" is a change. rfNode must be
     * non-null, which both callers ensure before calling.
     */
    private boolean hasLatLongChanged() {
        String latitude = latitudeField.getText().toString().trim();
        String longitude = longitudeField.getText().toString().trim();
        return !rfNode.getLatitude().equalsIgnoreCase(latitude) || !rfNode.getLongitude().equalsIgnoreCase(longitude);
    }
    //LoadCallback Interface Methods
    @Override
    public final void onLoaded(List<LampType> results) {
        // Handles the lamp list from initialiseLampTypes; a null or empty list only logs, and the
        // field-filling runnable at the end is not posted.
        if (AppConfig.DebugConfig.enabled) {
            Log.i(TAG, "onLampTypeListReceived");
        }
        if(results!=null&&!results.isEmpty()){
        lampTypes=results;
        // Reads asset_id again into a local that shadows the field.
        int assetId = activityRef.get().getIntent().getIntExtra("asset_id", -1);
        List<LampType> lampTypeList = new ArrayList<>();
        lampTypeList.addAll(results);
        if (assetId != -1) {
            // For an existing asset the node is fetched again and its lamp type becomes the
            // selection; the label shows the lamp's description, or the raw id when that id is not
            // in the list.
            rfNode = (RfNode) Analytics.getProject().getAssetWithId(assetId, Asset.AssetType.RF_NODE);
            lampTypeId = rfNode.getLampType();
            LampType selectedLamp = LampTypeController.findLampType(lampTypeId, results);
            if (selectedLamp != null) {
                String lampName = selectedLamp.getDescription();
                activityRef.get().runOnUiThread(new LampTypeLabelRunnable(this,lampName));
            } else {
                activityRef.get().runOnUiThread(new LampTypeLabelRunnable(this,lampTypeId));
            }
        } else {
            // For a new asset the last choice is restored from settings, stored as "id,name":
            // "7,Lamp A" gives id "7" and the label "Lamp A".
            String previousSelection = Analytics.getSettings().getString("PREVIOUS_LAMP_TYPE_SELECTION");
            if (previousSelection != null) {
                String[] splits = previousSelection.split(",");
                lampTypeId = splits[0];
                String lampName = splits[1];
                activityRef.get().runOnUiThread(new LampTypeLabelRunnable(this,lampName));
            }
        }
        if(AppConfig.DebugConfig.enabled){Log.i(TAG,"LampList Received");}
        // Posted last, after lampTypeId has been set above.
        activityRef.get().runOnUiThread(new PopulateFieldsRunnable(this));
    }else {
            if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Invalid Lamp List");}
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 is the lamp picker started in onClick; 1 is the scanner or manual entry
        // screen started by startBarcodeScan or openManualEntry.
        if(resultCode == Activity.RESULT_OK && requestCode==0) {
            if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Selected Lamp Data Received");}
            // The picker's answer replaces the selection as is, so a missing extra leaves
            // lampTypeId null and save then fails on lamp type.
            lampTypeId = data.getStringExtra("selected_lamp_id");
            // The label changes only once lamp types are loaded: the description is preferred, the
            // raw id is shown when no lamp matches, and an empty description leaves the label
            // unchanged.
            if (lampTypeId != null && !lampTypeId.isEmpty() && (lampTypes!=null&&!lampTypes.isEmpty())) {
                LampType selectedLamp = LampTypeController.findLampType(lampTypeId, lampTypes);
                if (selectedLamp == null) {
                    activityRef.get().runOnUiThread(new LampTypeLabelRunnable(this, lampTypeId));
                } else {
                    String name = selectedLamp.getDescription();
                    if(name!=null&&!name.isEmpty()){
                        activityRef.get().runOnUiThread(new LampTypeLabelRunnable(this, name));
                    }
                }
            }
            if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Selected Lamp Id :" + lampTypeId);}
        }
        else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String scannedData = data.getStringExtra("scanned_data");
            if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Scanned SegmentController Barcode Received :" +scannedData);}
            // Scanned text goes through the same IEEE validation as the other entry paths before
            // it reaches the field.
            applyIeeeAddress(ieeeField,scannedData);
        }
    }

    private void startBarcodeScan() {
        // Unless Google Play services report SUCCESS, the manual entry screen is used instead of
        // the camera scanner.
        if(PlayServicesChecker.instance.isAvailable(activityRef.get().getApplicationContext()) != ConnectionResult.SUCCESS) {
            openManualEntry();
            return;
        }
        if(AppConfig.DebugConfig.enabled){Log.i(TAG,"Scan is clicked,Starting Barcode Activity");}
        // A one-detector MultiDetector is built only to ask whether the decoder is operational,
        // and is released before any screen opens.
        ResultDecoder.DecoderBuilder builder = new ResultDecoder.DecoderBuilder(getActivity());
        Engine engine = new Engine(builder.context, builder.options);
        ResultDecoder decoder = new ResultDecoder(engine, (byte) 0);
        MultiDetector.Builder detectorBuilder = new MultiDetector.Builder();
        detectorBuilder.multiDetector.detectors.add(decoder);

        if (detectorBuilder.multiDetector.detectors.size() == 0) {
            throw new RuntimeException("No underlying detectors added to MultiDetector.");
        }

        boolean isDecoderOperational=detectorBuilder.multiDetector.isOperational();
        detectorBuilder.multiDetector.release();
        // A decoder that is not operational also falls back to manual entry.
        if(!isDecoderOperational){
            openManualEntry();
        }else {

            // Both screens use request code 1, so onActivityResult handles their results the same
            // way.
            Intent barCodeIntent = new Intent(activityRef.get(), ScanActivity.class);
            startActivityForResult(barCodeIntent, 1);
            activityRef.get().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
        }
    }

    private void openManualEntry(){
        Intent entryIntent = new Intent(activityRef.get(), BarcodeScanActivity.class);
        startActivityForResult(entryIntent, 1);
        activityRef.get().overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
    private void applyIeeeAddress(TextView tv, String address) {

        // Colons are stripped before checking, so "AA:BB" becomes "AABB" and only the hex digits
        // count toward the 16-character length.
        address = address.replace(":", "");
        int ieeeResult=SymbolIterator.validateIeee(address,rfNode,Analytics.getProject(),16);
        // On any failure the field keeps its old text and a snackbar explains why; EMPTY_IEEE has
        // no message, so an empty address leaves the field as it was without notice.
        if(ieeeResult!=SymbolIterator.ValidationResult.OK) {
            if(ieeeResult==SymbolIterator.ValidationResult.LENGTH_MISMATCH){
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Must be 16 digit hex code.");
            }
            else if(ieeeResult==SymbolIterator.ValidationResult.INVALID_IEEE_FORMAT){
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Must be hex code.");
            }
            else if(ieeeResult==SymbolIterator.ValidationResult.DUPLICATE_IEEE){
                SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout),"Asset with the same IEEE address already exists.");
            }
        } else {
            // Only a valid address is written into the field.
            tv.setText(address);
        }
    }

    @Override
    public final void onUpdated() {
        // Runs only while the activity is alive and not finishing; posting the runnable keeps its
        // work on the UI thread whatever thread calls this.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().runOnUiThread(new StreetlightProjectUpdateRunnable(this));
        }
    }

    private void saveProject(Project project) {
        // Stamps the last-modified time and hands the project to the project controller with this
        // fragment as callback; a missing timestamp shows a snackbar but the project is still
        // saved with its previous time.
        if (project != null) {
            String currentTime = DateHelper.Formatter.getCurrentTimestamp();
            if (currentTime != null && !currentTime.isEmpty()) {
                project.setLastModified(currentTime);
            } else {
                SnackbarHelper.showSnackbar(activityRef.get(),activityRef.get().findViewById(R.id.root_coordinate_layout),"Project data update failed.");
            }
            projectUpdater.updateProject(project, this);
        }
    }

    /**
     * Called after a new node is stored. The project is saved next, and onProjectUpdated finishes the
     * screen.
     */
    @Override
    public final void onAdded() {
        Project project = Analytics.getProject();
        // projectModified is set before the save so onProjectUpdated returns RESULT_OK with
        // OLC_ADDED_STATUS.
        if (project != null) {
            projectModified = true;
            saveProject(project);
        } else {
            // Without a project the node still counts as added, so the screen reports
            // OLC_ADDED_STATUS and closes straight away.
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Project data update failed.");
            if (activityRef.get() != null) {
                activityRef.get().setResult(Activity.RESULT_OK, new Intent().putExtra("OLC_ADDED_STATUS", true));
                activityRef.get().finish();
                activityRef.get().overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
            }
        }
    }

    @Override
    public final void onError(int errorType) {
        // Same guard and UI-thread posting as onUpdated; the runnable carries errorType.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            activityRef.get().runOnUiThread(new StreetlightSaveErrorRunnable(this,errorType));
        }
    }

    public final void handleRequestResult(int requestCode) {
        // Called once a permission is held: CAMERA starts scanning, LOCATION starts location
        // updates, and STORAGE does nothing.
        if (requestCode == RequestCode.CAMERA) {
            startBarcodeScan();
        } else if (requestCode == RequestCode.STORAGE) {
        } else if (requestCode == RequestCode.LOCATION) {
            presenter.startLocationUpdates(presenter.activity, new LocationFetchCallback(this));
        }
    }

    /**
     * Project lists are not used on this screen.
     */
    @Override
    public final void onProjectsLoaded(List<Project> results) {

    }

    @Override
    public final void onProjectUpdated() {

        // Puts rfNode back into the in-memory project and closes the screen; RESULT_OK is set only
        // after an addition, so an update closes without a result.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {

            if(rfNode!=null) {
                Analytics.getProject().updateAsset(rfNode);
            }
            if (activityRef.get() != null) {
                if (projectModified) {
                    activityRef.get().setResult(Activity.RESULT_OK, new Intent().putExtra("OLC_ADDED_STATUS", true));
                    // Reset once the addition result has been reported.
                    projectModified = false;
                }
                activityRef.get().finish();
                activityRef.get().overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
            }
        }
    }

    @Override
    public final void onNamesLoaded(List<String> results) {
        // Names are passed on only when there is at least one; an empty list leaves the name field
        // as it is.
        if(results!=null&&!results.isEmpty()) {
            activityRef.get().runOnUiThread(new NextNameRunnable(this,results));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(presenter!=null){
            presenter.stopLocationUpdates();
        }
    }

    /**
     * Maps controller error codes to a snackbar and an analytics event: 2 project update, 7
     * addition, 6 update, 8 delete; any other code is ignored.
     */
    void showSaveError(int errorType) {
        if (errorType == 2) {
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Project data update failed.");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Project data update failed.");
            Analytics.track(new NamedData("Update Project Failed", errorMap));
        } else if (errorType == 7) {
            // The node was never stored, so a second save adds it anew.
            rfNode = null;
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Streetlight addition failed.");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Streetlight addition failed.");
            Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
        } else if (errorType == 6) {
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Streetlight data update failed.");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Streetlight data update failed.");
            Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
        } else if (errorType == 8) {
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Selected Streetlight's delete failed.");
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put("Error Message", "Selected Streetlight's delete failed.");
            Analytics.track(new NamedData("Streetlight Save Failed", errorMap));
        }
    }

    void updateProjectAfterSave() {
        // Puts the changed node into the in-memory project and saves the project; with no project
        // the screen closes without setting a result.
        Project project = Analytics.getProject();
        if (project != null) {
            if (rfNode != null) {
                project.updateAsset(rfNode);
            }
            saveProject(project);
        } else {
            SnackbarHelper.showSnackbar(activityRef.get(), activityRef.get().findViewById(R.id.root_coordinate_layout), "Project data update failed.");
            if (activityRef.get() != null) {
                activityRef.get().finish();
                activityRef.get().overridePendingTransition(R.anim.abc_slide_in_left, R.anim.abc_slide_out_right);
            }
        }
    }

    void suggestNextName(List<String> names) {
        // The last name in the list is the base; an empty list throws IndexOutOfBoundsException.
        String lastName = names.get(names.size() - 1);
        int length = lastName.length();
        int number = 0;
        int multiplier = 1;
        String prefix = "";
        int index = length - 1;
        // Reads the trailing digits of the last name as a number; the text before them becomes the prefix
        while (index >= 0) {
            char character = lastName.charAt(index);
            if (Character.isDigit(character)) {
                number += Integer.parseInt(String.valueOf(character)) * multiplier;
                multiplier *= 10;
                index--;
                continue;
            }
            // Trace for "Lamp 12": digits 2 then 1 give 12, the loop stops on the space, and
            // index++ cuts the prefix to "Lamp". A name with no trailing digit keeps the whole
            // trimmed name as prefix and number 0. A name of only digits such as "42" leaves the
            // prefix empty and yields " 43".
            if (index == lastName.length() - 1) {
                prefix = lastName.trim();
            } else {
                index++;
                prefix = lastName.substring(0, index).trim();
            }
            break;
        }
        // The next number is tried, then stepped past names already present per
        // AssetNames.contains: "Lamp 12" gives "Lamp 13", or "Lamp 14" if "Lamp 13" exists.
        number++;
        String candidate = prefix + " " + number;
        while (AssetNames.contains(candidate, names)) {
            number++;
            candidate = prefix + " " + number;
        }
        nameField.setText(candidate);
    }

    void populateFields() {
        // For an existing node, name, lamp type and IEEE address are copied in, the address
        // through applyIeeeAddress so an invalid stored value is not shown, and nothing else runs.
        if (rfNode != null) {
            String name = rfNode.getName();
            String ieeeAddress = rfNode.getIeeeAddress();
            lampTypeId = rfNode.getLampType();
            nameField.setText(name);
            applyIeeeAddress(ieeeField, ieeeAddress);
            return;
        }
        // For a new streetlight the project's asset names are requested, coming back through
        // onNamesLoaded, and location permission is asked for if it is missing.
        int projectId = Analytics.getProject().getProjectId();
        presenter.loadAssetNames(projectId, new RfNodeStorage(new DataTable(presenter.activity)), this);
        if (!activityRef.get().isPermissionGranted(RequestCode.LOCATION)) {
            activityRef.get().askForPermission(RequestCode.LOCATION);
        }
    }

    void showLampType(String description) {
        statusText.setText(description);
    }

    boolean onLatitudeTouched(MotionEvent event) {
        // Any touch marks the coordinates as user-edited and stops updates, so neither a pending
        // fix nor onResume overwrites what the user types.
        userTouched = true;
        if (presenter != null) {
            presenter.stopLocationUpdates();
        }
        // Clears the field when the trailing drawable is tapped
        if (latitudeField.isFocused() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= latitudeField.getWidth() - latitudeField.getCompoundDrawables()[2].getBounds().width()) {
            latitudeField.setText("");
        }
        // Returning false lets the EditText still handle the touch normally.
        return false;
    }

    boolean onLongitudeTouched(MotionEvent event) {
        // Mirrors onLatitudeTouched for the longitude field: marks user input, stops updates and
        // clears on a tap of the right drawable.
        userTouched = true;
        if (presenter != null) {
            presenter.stopLocationUpdates();
        }
        // Clears the field when the trailing drawable is tapped
        if (longitudeField.isFocused() && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= longitudeField.getWidth() - longitudeField.getCompoundDrawables()[2].getBounds().width()) {
            longitudeField.setText("");
        }
        return false;
    }



}
