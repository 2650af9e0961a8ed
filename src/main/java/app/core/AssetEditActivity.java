/*
 * Hosts the edit screen for one asset. From the intent's asset type it adds either a streetlight
 * or a cabinet edit fragment, binds the save and cancel buttons to that fragment, and sets the
 * title based on whether an asset id was passed. It also drives runtime permissions for location,
 * camera and storage. askForPermission sends a request under code 101, 102 or 103, and
 * onRequestPermissionsResult reduces the answer to a single granted, denied or rationale group.
 * handlePermissionGroups then either forwards a grant to the fragment or shows a confirm dialog
 * whose buttons retry, hand off with code 4, or log the cancellation. The contentFragment field is
 * the shared state that every path reads and casts.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.rensabex.fieldassistant.models.Asset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import o.AnalyticsTracker.NamedData;

/**
 * setupToolbar and getSupportActionBar are inherited, not declared in this class.
 */
public class AssetEditActivity extends GuardedActivity {
    private static final String TAG = AssetEditActivity.class.getSimpleName();
    /**
     * The one fragment placed in asset_fragment_container. It must implement View.OnClickListener
     * and be a StreetlightEditFragment or an EditCabinetFragment, because several methods cast it
     * after at most one instanceof test.
     */
    private Fragment contentFragment;
    private boolean pendingLocation = false;
    private boolean pendingCamera = false;
    private boolean pendingStorage = false;

    private Asset.AssetType assetType;
    /**
     * -1 means the intent carried no asset id. Any other value makes the streetlight title and the
     * streetlight back-press analytics say Edit instead of New.
     */
    private int assetId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asset_edit);
        // getSerializableExtra returns null when the extra is absent. A null type fails the
        // RF_NODE test, so the cabinet fragment is shown.
        assetType = (Asset.AssetType)getIntent().getSerializableExtra("asset_type");
        Toolbar appToolbar = findViewById(R.id.toolbar_assets_edit);
        setupToolbar(appToolbar);
        // Read before updateTitle, which chooses between the Edit and New titles from this value.
        assetId = getIntent().getIntExtra("asset_id", -1);
        // The fragment is built only when none is held and added. dispatchPermissionResult repeats
        // this guard, so a permission callback that finds no added fragment builds it first.
        if (contentFragment == null || !contentFragment.isAdded()) {
            updateTitle(getSupportActionBar(), assetType);
            showAssetFragment(assetType);
            // Must follow showAssetFragment, because the buttons are bound to contentFragment,
            // which is null until that call assigns it.
            bindClickListeners();
        }
    }

    /**
     * Sends the system permission request for one RequestCode. The code sent (101, 102 or 103) is
     * what onRequestPermissionsResult, the dialogs and dispatchPermissionResult match on later.
     * Below API 23 nothing is requested, since runtime permissions do not exist there.
     */
    public final void askForPermission(int permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permission == RequestCode.LOCATION) {
                PermissionUtils.PermissionGroup permissionGroup = PermissionUtils.PermissionGroup.LOCATION_PERMISSIONS;
                if (this == null) {
                    throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                }
                List<String> groupPermissions = permissionGroup.permissions;
                // Location maps to request code 101, with its permission list taken from the
                // location group.
                this.requestPermissions(groupPermissions.toArray(new String[groupPermissions.size()]), 101);
            } else if (permission == RequestCode.CAMERA) {
                PermissionUtils.PermissionGroup permissionGroup = PermissionUtils.PermissionGroup.CAMERA_PERMISSIONS;
                if (this == null) {
                    throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                }
                List<String> groupPermissions = permissionGroup.permissions;
                // Camera maps to request code 102, with the list taken from the camera group.
                this.requestPermissions(groupPermissions.toArray(new String[groupPermissions.size()]), 102);
            } else {
                // Any other value, STORAGE included, asks for WRITE_EXTERNAL_STORAGE alone under
                // request code 103.
                String[] storagePermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                if (this == null) {
                    throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                }
                this.requestPermissions(storagePermission, 103);
            }
        }
    }

    /**
     * Turns the raw grant arrays into a per-permission status map, then into an EnumMap holding
     * exactly one status group, which handlePermissionGroups acts on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Any PermissionException from these calls is caught below. Its message is shown in a
            // snackbar when non-empty; a null or empty message is only logged.
            PermissionUtils.validateResults(permissions, grantResults);
            List<String> perms = Arrays.asList(permissions);
            List<String> requestedPermissions = PermissionUtils.distinctPermissions(perms);
            Map<String, PermissionUtils.Status> mappedGranted = PermissionUtils.getPermissionStatus(this, permissions, grantResults, requestedPermissions);
            // An empty status map produces a retry snackbar, and handlePermissionGroups is not
            // called.
            if (mappedGranted.isEmpty()) {
                View bgView = this.findViewById(R.id.content);
                SnackbarHelper.showSnackbar(this, bgView, "Grant results are empty, try again.");
            } else {
                List<String> grantedResult = new ArrayList<>();
                List<String> deniedResult = new ArrayList<>();
                List<String> rationaleResult = new ArrayList<>();
                EnumMap groupedRequests = new EnumMap(PermissionUtils.Status.class);

                // Any status that is neither GRANTED nor DENIED counts as a rationale case.
                for (Map.Entry<String, PermissionUtils.Status> entry : mappedGranted.entrySet()) {
                    if (entry.getValue() == PermissionUtils.Status.GRANTED) {
                        grantedResult.add(entry.getKey());
                    } else if (entry.getValue() == PermissionUtils.Status.DENIED) {
                        deniedResult.add(entry.getKey());
                    } else {
                        rationaleResult.add(entry.getKey());
                    }
                }

                // Only one group survives, in priority order: GRANTED only when every permission
                // was granted, otherwise DENIED if any was denied, otherwise SHOW_RATIONALE. For
                // example, FINE GRANTED and COARSE DENIED gives 1 of 2 granted, so the map holds
                // only DENIED with [COARSE], and FINE is not passed on.
                if (grantedResult.size() == mappedGranted.size()) {
                    groupedRequests.put(PermissionUtils.Status.GRANTED, grantedResult);
                } else if (!deniedResult.isEmpty()) {
                    groupedRequests.put(PermissionUtils.Status.DENIED, deniedResult);
                } else {
                    groupedRequests.put(PermissionUtils.Status.SHOW_RATIONALE, rationaleResult);
                }

                // The requestCode travels with the group, so the dialog callbacks and
                // dispatchPermissionResult know which request produced it.
                this.handlePermissionGroups(groupedRequests, requestCode);
            }

        } catch (PermissionUtils.PermissionException e) {
            Log.d(TAG, "PermissionException :: " + e);
            String errorMessage = e.getMessage();
            if (errorMessage != null && !errorMessage.isEmpty()) {
                View bgView = this.findViewById(R.id.content);
                SnackbarHelper.showSnackbar(this, bgView, errorMessage);
                return;
            }

        }
    }

    /**
     * Hands a granted permission to the shown fragment. It first ensures the fragment exists, then
     * forwards only when the live permission check passes and the request code matches the same
     * kind. For example, 102 with the camera granted calls handleRequestResult(CAMERA). A code of
     * -1 (from the dialog cancel paths) or 4 (from onActivityResult) matches no branch, so only
     * the fragment setup runs.
     */
    private void dispatchPermissionResult(int requestCode) {
        if (this.contentFragment == null || !this.contentFragment.isAdded()) {
            this.updateTitle(this.getSupportActionBar(), this.assetType);
            this.showAssetFragment(this.assetType);
            this.bindClickListeners();
        }

        if (this.isPermissionGranted(RequestCode.LOCATION) && requestCode == 101) {
            // Anything that is not an EditCabinetFragment is cast to StreetlightEditFragment, the
            // only other fragment showAssetFragment creates.
            if (this.contentFragment instanceof EditCabinetFragment) {
                ((EditCabinetFragment)this.contentFragment).handleRequestResult(RequestCode.LOCATION);
            } else {
                ((StreetlightEditFragment)this.contentFragment).handleRequestResult(RequestCode.LOCATION);
            }
        } else if (this.isPermissionGranted(RequestCode.CAMERA) && requestCode == 102) {
            if (this.contentFragment instanceof EditCabinetFragment) {
                ((EditCabinetFragment)this.contentFragment).handleRequestResult(RequestCode.CAMERA);
            } else {
                ((StreetlightEditFragment)this.contentFragment).handleRequestResult(RequestCode.CAMERA);
            }
        } else if (this.isPermissionGranted(RequestCode.STORAGE) && requestCode == 103) {
            if (this.contentFragment instanceof EditCabinetFragment) {
                ((EditCabinetFragment)this.contentFragment).handleRequestResult(RequestCode.STORAGE);
            } else {
                ((StreetlightEditFragment)this.contentFragment).handleRequestResult(RequestCode.STORAGE);
            }
        }
    }

    /**
     * Both buttons share one listener, the fragment itself. The cast throws ClassCastException if
     * the fragment does not implement View.OnClickListener.
     */
    private void bindClickListeners() {
        findViewById(R.id.button_cancel).setOnClickListener(((View.OnClickListener)this.contentFragment));
        findViewById(R.id.button_save).setOnClickListener(((View.OnClickListener)this.contentFragment));
    }

    /**
     * Sets the custom title TextView and turns off home-as-up display. RF_NODE gets Edit
     * Streetlight when assetId is not -1 and New Streetlight otherwise. Other types get Edit
     * Cabinet only when an id is present, so a new cabinet keeps whatever text the layout gives.
     */
    private void updateTitle(ActionBarHelper actionBar, Asset.AssetType assetType) {
        actionBar.setDisplayHomeAsUpEnabled(false);
        TextView title = findViewById(R.id.textview_assets_edit_title);
        if (assetType == Asset.AssetType.RF_NODE) {
            if (this.assetId != -1) {
                title.setText("Edit Streetlight");
            } else {
                title.setText("New Streetlight");
            }
        } else if (this.assetId != -1) {
            title.setText("Edit Cabinet");
        }
    }

    /**
     * Adds the fragment into the screen's fragment container, tagged with its class name. Calling
     * this twice adds a second instance.
     */
    private void showAssetFragment(Asset.AssetType assetType) {
        this.contentFragment = null;
        // RF_NODE gets the streetlight fragment; every other type, null included, gets the cabinet
        // fragment.
        if (assetType == Asset.AssetType.RF_NODE) {
            this.contentFragment = new StreetlightEditFragment();
        } else {
            this.contentFragment = new EditCabinetFragment();
        }

        FragmentTransaction ft = this.getFragmentManager().beginTransaction();
        // The tag is the simple class name, for example StreetlightEditFragment.
        ft.add(R.id.asset_fragment_container, this.contentFragment, this.contentFragment.getClass().getSimpleName());
        // commit() schedules the transaction rather than running it at once, so isAdded() on the
        // new fragment can still be false right after this returns.
        ft.commit();
    }

    /**
     * Shows a confirmation snackbar only when the granted list covers the whole group for the
     * request code, then always dispatches to the fragment. Codes outside 101–103, such as the 4
     * passed from onActivityResult, skip the snackbar.
     */
    private void onPermissionsGranted(List<String> permissions, int requestCode) {
        if (requestCode == 101) {
            if (permissions.containsAll(PermissionUtils.PermissionGroup.LOCATION_PERMISSIONS.permissions)) {
                View bgView = this.findViewById(R.id.content);
                SnackbarHelper.showSnackbar(this, bgView, "Location permission granted.");
            }
        } else if (requestCode == 102) {
            if (permissions.containsAll(PermissionUtils.PermissionGroup.CAMERA_PERMISSIONS.permissions)) {
                View bgView = this.findViewById(R.id.content);
                SnackbarHelper.showSnackbar(this, bgView, "Camera permission granted.");
            }
        } else if (requestCode == 103 && permissions.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
            View bgView = this.findViewById(R.id.content);
            SnackbarHelper.showSnackbar(this, bgView, "Storage permission granted.");
        }

        // Runs even when no snackbar was shown, because dispatchPermissionResult re-checks the
        // live permission state itself.
        this.dispatchPermissionResult(requestCode);

    }

    /**
     * Acts on each status group. GRANTED goes straight to onPermissionsGranted, while DENIED and
     * rationale groups get a confirm dialog whose text comes from getAlertMessages. requestCode is
     * final because the anonymous dialog callbacks read it after this method returns.
     */
    private void handlePermissionGroups(EnumMap<PermissionUtils.Status, List<String>> permissions, final int requestCode) {
        for (Map.Entry<PermissionUtils.Status, List<String>> entry : permissions.entrySet()) {
            if (entry.getKey() == PermissionUtils.Status.GRANTED) {
                this.onPermissionsGranted(entry.getValue(), requestCode);
            } else {

                if (entry.getKey() == PermissionUtils.Status.DENIED) {
                    final List<String> permissionsDeniedContent = entry.getValue();
                    // If the denied list matches none of the message cases, both strings come back
                    // empty and nothing further happens for this group.
                    String[] params = getAlertMessages(permissionsDeniedContent, AlertType.DENIED);
                    String permissionDenied = params[0];
                    String permissionDeniedMsg = params[1];
                    if (!permissionDenied.isEmpty() && !permissionDeniedMsg.isEmpty()) {
                        DialogHelper.showConfirmDialog(this, permissionDenied, permissionDeniedMsg, new DialogHelper.ConfirmCallback() {
                            @Override
                            public final void onConfirm() {
                                // Confirm logs the click and hands off to PermissionRequester with
                                // code 4, the code onActivityResult checks for.
                                Analytics.log(new NamedData("Click Permission Alert OK", null));
                                PermissionRequester.request(AssetEditActivity.this, 4);
                            }
                            @Override
                            public final void onCancel() {
                                // Cancel classifies the denied list by substring and logs one
                                // analytics message naming the widest matching combination. For
                                // example, [CAMERA, WRITE_EXTERNAL_STORAGE] sets cameraDenied and
                                // importExportDenied, fails the three-way and camera-plus-location
                                // tests, and logs the Camera and Storage message.
                                boolean cameraDenied = false;
                                boolean importExportDenied = false;
                                boolean locationDenied = false;
                                for (String permission : permissionsDeniedContent){
                                    if (permission.contains("CAMERA")){
                                        cameraDenied = true;
                                    }
                                    // Either location permission counts as location denied.
                                    if (permission.contains("ACCESS_FINE_LOCATION") || permission.contains("ACCESS_COARSE_LOCATION")){
                                        locationDenied = true;
                                    }
                                    if (permission.contains("WRITE_EXTERNAL_STORAGE")){
                                        importExportDenied = true;
                                    }
                                }
                                if (cameraDenied && locationDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera, Storage and Location permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied && locationDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera and Location permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera and Storage permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (locationDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Location and Storage permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "Camera permission denied.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied External storage permission.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (locationDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Location permission.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                }
                                // -1 matches no request code in dispatchPermissionResult, so only
                                // its fragment-exists guard takes effect.
                                AssetEditActivity.this.dispatchPermissionResult(-1);
                            }
                        });
                    }
                } else {

                    final List<String> permissionsDeniedContent = entry.getValue();
                    // The rationale group uses the same message selection, but with the plain,
                    // non-denied title.
                    String[] params = getAlertMessages(permissionsDeniedContent, AlertType.RATIONALE);
                    String rationalePermissionTitle = params[0];
                    String rationalePermissionMsg = params[1];
                    if (!rationalePermissionTitle.isEmpty() && !rationalePermissionMsg.isEmpty()) {
                        DialogHelper.showConfirmDialog(this, rationalePermissionTitle, rationalePermissionMsg, new DialogHelper.ConfirmCallback() {
                            @Override
                            public final void onConfirm() {
                                Analytics.log(new NamedData("Click Permission Alert OK", null));
                                // OK re-requests the same group through askForPermission. A code
                                // outside 101–103 makes no new request.
                                if (requestCode == 101) {
                                    AssetEditActivity.this.askForPermission(RequestCode.LOCATION);
                                } else if (requestCode == 102){
                                    AssetEditActivity.this.askForPermission(RequestCode.CAMERA);
                                } else if (requestCode == 103){
                                    AssetEditActivity.this.askForPermission(RequestCode.STORAGE);
                                }
                            }
                            @Override
                            public final void onCancel() {
                                boolean cameraDenied = false;
                                boolean importExportDenied = false;
                                boolean locationDenied = false;
                                for (String permission : permissionsDeniedContent){
                                    if (permission.contains("CAMERA")){
                                        cameraDenied = true;
                                    }
                                    if (permission.contains("ACCESS_FINE_LOCATION") || permission.contains("ACCESS_COARSE_LOCATION")){
                                        locationDenied = true;
                                    }
                                    if (permission.contains("WRITE_EXTERNAL_STORAGE")){
                                        importExportDenied = true;
                                    }
                                }
                                if (cameraDenied && locationDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera, Storage and Location permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied && locationDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera and Location permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Camera and Storage permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (locationDenied && importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Location and Storage permissions.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (cameraDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "Camera permission denied.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (importExportDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied External storage permission.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                } else if (locationDenied){
                                    Map<String, Object> params = new HashMap<>();
                                    params.put("Error Message", "User denied Location permission.");
                                    Analytics.log(new NamedData("Click Cancel Permission", params));
                                }
                                AssetEditActivity.this.dispatchPermissionResult(-1);
                            }
                        });
                    }

                }

            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (DebugConfig.Flags.logEnabled) {
            Log.d(TAG, "onActivityResult()" + Integer.toString(resultCode));
        }
        // When shouldShowRationale returns true for the array of all four permissions, they are
        // passed with code 4. That code matches none of onPermissionsGranted's cases, so only
        // dispatchPermissionResult runs.
        if (requestCode == 4 && PermissionUtils.shouldShowRationale(this, new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE })) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.CAMERA);
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            this.onPermissionsGranted(permissions, requestCode);
            return;
        }

        // Otherwise the groups are tried one at a time: location first, then camera, then storage.
        // The first one for which shouldShowRationale is true goes to onPermissionsGranted under
        // its own code (101, 102 or 103), and the rest are not checked.
        if (requestCode == 4) {
            List<String> permissions = new ArrayList<>();
            if (PermissionUtils.shouldShowRationale(this, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION})){
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                this.onPermissionsGranted(permissions, 101);
            } else if (PermissionUtils.shouldShowRationale(this, new String[] {Manifest.permission.CAMERA})){
                permissions.add(Manifest.permission.CAMERA);
                this.onPermissionsGranted(permissions, 102);
            } else if (PermissionUtils.shouldShowRationale(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE})){
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                this.onPermissionsGranted(permissions, 103);
            }
            return;
        }

        switch (requestCode) {
            case 300:
                // For 300, RESULT_OK shows a location-enabled snackbar and forwards LOCATION to
                // the fragment. RESULT_CANCELED only shows a snackbar, and any other result does
                // nothing.
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        View bgView = this.findViewById(R.id.content);
                        SnackbarHelper.showSnackbar(this, bgView, "Location enabled.");
                        // Here the streetlight fragment is tested first, and anything else is cast
                        // to EditCabinetFragment.
                        if (this.contentFragment instanceof StreetlightEditFragment){
                            ((StreetlightEditFragment) this.contentFragment).handleRequestResult(RequestCode.LOCATION);
                        } else {
                            ((EditCabinetFragment)this.contentFragment).handleRequestResult(RequestCode.LOCATION);
                        }
                    }
                    break;
                    case Activity.RESULT_CANCELED: {
                        View bgView = this.findViewById(R.id.content);
                        SnackbarHelper.showSnackbar(this, bgView, "Location is disabled.");
                    }
                    break;

                    default:
                        break;
                }
                break;
            default: {
                // do nothing
            }
            break;
        }

        super.onActivityResult(requestCode, resultCode, intent);

    }

    /**
     * Picks a dialog title and message for a list of permissions, testing combinations from widest
     * to narrowest so the first match wins. The title depends only on alertType: DENIED gives the
     * denied-alert title and any other value the plain one. For example, [CAMERA] with DENIED
     * fails every combined test and the location test, then matches the camera case. A list
     * matching nothing, such as an empty one, returns two empty strings.
     */
    private static String[] getAlertMessages(List<String> permissionsDeniedContent, int alertType) {
        String permissionDenied = "";
        String permissionDeniedMsg = "";

        // All three must be present: the full location group, storage, and the full camera group.
        if (permissionsDeniedContent.containsAll(PermissionUtils.PermissionGroup.LOCATION_PERMISSIONS.permissions)
                && permissionsDeniedContent.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissionsDeniedContent.containsAll(PermissionUtils.PermissionGroup.CAMERA_PERMISSIONS.permissions)) {

            permissionDenied = (alertType == AlertType.DENIED)
                    ? "Permission denied alert"
                    : "Permission alert";
            permissionDeniedMsg = "Interact Field Assistant requires permission to scan barcode, import and export project files, and to fetch the location of the luminaire. Do you want to allow Interact Field Assistant to access this device's camera, location and external storage?";
        } else if (
                permissionsDeniedContent.containsAll(PermissionUtils.PermissionGroup.LOCATION_PERMISSIONS.permissions)
                        && permissionsDeniedContent.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            permissionDenied = (alertType == AlertType.DENIED)
                    ? "Permission denied alert"
                    : "Permission alert";
            permissionDeniedMsg = "Interact Field Assistant requires permission to import and export project file and to fetch the location of the luminaire. Do you want to allow Interact Field Assistant to access this device's location and external storage?";
        } else if (permissionsDeniedContent.containsAll(PermissionUtils.PermissionGroup.LOCATION_PERMISSIONS.permissions)
                && permissionsDeniedContent.contains(Manifest.permission.CAMERA)) {

            permissionDenied = (alertType == AlertType.DENIED)
                    ? "Permission denied alert"
                    : "Permission alert";
            permissionDeniedMsg = "Interact Field Assistant requires permission to scan barcode and to import and export project file. Do you want to allow Interact Field Assistant to access this device's camera and location?";

        } else if (permissionsDeniedContent.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && permissionsDeniedContent.contains(Manifest.permission.CAMERA)) {


            permissionDenied = (alertType == AlertType.DENIED)
                    ? "Permission denied alert"
                    : "Permission alert";
            permissionDeniedMsg = "Interact Field Assistant requires permission to scan barcode and to import and export project file. Do you want to allow Interact Field Assistant to access this device's camera and your external storage?";
        } else if (permissionsDeniedContent.contains(Manifest.permission.ACCESS_FINE_LOCATION) || permissionsDeniedContent.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {

            // Reached when the list has at least one location permission; the combined cases above
            // require the whole location group.
            permissionDenied = (alertType == AlertType.DENIED)
                    ? "Permission denied alert"
                    : "Permission alert";
            permissionDeniedMsg = "Location permission is required to locate the position of the luminaire. Do you want to allow Interact Field Assistant to access the location?";
        } else {
            // Storage is tested before camera. When both are present, the earlier
            // storage-and-camera case has already matched.
            if (permissionsDeniedContent.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionDenied = (alertType == AlertType.DENIED)
                        ? "Permission denied alert"
                        : "Permission alert";
                permissionDeniedMsg = "Storage permission is required to import and export project files and to fetch the file from the device. Do you want to allow Interact Field Assistant to access this device's external storage?";
            } else if (permissionsDeniedContent.contains(Manifest.permission.CAMERA)) {
                permissionDenied = (alertType == AlertType.DENIED)
                        ? "Permission denied alert"
                        : "Permission alert";
                permissionDeniedMsg = "Camera permission is required to scan the barcode of Streetlights, Router, and RF Gateway. Do you want to allow Interact Field Assistant to access this device's camera?";
            }
        }

        // Index 0 is the title and index 1 the message, which is how handlePermissionGroups reads
        // them.
        return new String[]{permissionDenied, permissionDeniedMsg};
    }

    /**
     * Checks the live grant state for one RequestCode. Below API 23 every known code returns true,
     * since permissions are granted at install there. An unknown code returns false.
     */
    public final boolean isPermissionGranted(int permission) {
        if (permission == RequestCode.CAMERA) {
            PermissionUtils.PermissionGroup cameraPermission = PermissionUtils.PermissionGroup.CAMERA_PERMISSIONS;
            if (this == null) {
                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> groupPermissions = cameraPermission.permissions;
                return PermissionUtils.hasPermissions(this, groupPermissions.toArray(new String[groupPermissions.size()]));
            }
            return true;
        } else if (permission == RequestCode.LOCATION) {
            String[] locationPermission = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
            if (this == null) {
                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    PermissionUtils.hasPermissions(this, locationPermission);
        } else if (permission == RequestCode.STORAGE) {
            String[] importExportPermission = {"android.permission.WRITE_EXTERNAL_STORAGE"};
            if (this == null) {
                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
            }
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                    PermissionUtils.hasPermissions(this, importExportPermission);
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Stops any running location updates on the shown fragment before leaving, then logs a
        // back-press event. Streetlights log Edit or New depending on assetId; cabinets always log
        // Edit Cabinet.
        if (this.contentFragment instanceof StreetlightEditFragment) {
            StreetlightController presenter = ((StreetlightEditFragment)this.contentFragment).presenter;
            if (presenter != null) {
                presenter.stopLocationUpdates();
            }
            if (assetId != -1){
                Analytics.log(new NamedData("Click Back On Edit Streetlight", null));
            } else {
                Analytics.log(new NamedData("Click Back On New Streetlight", null));
            }
        } else {
            // Any fragment that is not a streetlight fragment is cast to EditCabinetFragment. Its
            // locator can be null, which is checked before stopping updates.
            LocationController locationController = ((EditCabinetFragment)this.contentFragment).locator;
            if (locationController != null) {
                locationController.stopLocationUpdates();
            }
            Analytics.log(new NamedData("Click Back On Edit Cabinet", null));
        }

        super.onBackPressed();
        // Called after super.onBackPressed so these enter and exit animations replace the default
        // finish transition.
        overridePendingTransition(R.anim.anim_activity_start, R.anim.anim_activity_finish);
    }

    /**
     * Feature identifiers 1, 2 and 3 used by askForPermission, isPermissionGranted and the
     * fragments' handleRequestResult. They are separate from the system request codes 101–103.
     */
    public static final class RequestCode {
        public static final int CAMERA = 1;
        public static final int LOCATION = 2;
        public static final int STORAGE = 3;
        private static final int[] VALUES = {1, 2, 3};

        public static int[] values() {
            // Returns a copy, so callers cannot change the shared array.
            return VALUES.clone();
        }

        protected RequestCode() {}
    }

    /**
     * Alert kinds passed to getAlertMessages; only DENIED changes the title.
     */
    static final class AlertType {
        public static final int RATIONALE = 1;
        public static final int DENIED = 2;
        private static final int[] VALUES = {1, 2};

        public static int[] values() {
            return VALUES.clone();
        }

        protected AlertType() {}
    }

}
