/*
 * Shows a rationale screen with a grant button and returns the outcome of a runtime permission
 * request to the activity that started it. onCreate reads a PermissionConfig, a permission group
 * and a permissions array from the intent extras. It styles the toolbar, title, message and button
 * from the config, using fixed defaults for unset fields. onGrantButtonClicked asks the system for
 * permissions with request code 1. onRequestPermissionsResult sorts the answers by status and
 * finishes with a status map, or with result code 4 and an error message when validation fails.
 */
package app.core;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toolbar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import o.AnalyticsTracker.NamedData;

public class PermissionActivity extends BaseActivity {


    private PermissionConfig settings = null;

    String[] permissionsArray;
    PermissionUtils.PermissionGroup permissionGroup;

    private Button grantButton;

    private int[] grantResults;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_activity_layout);
        View view=findViewById(R.id.activity_permission_parent_refrence);
        view.setBackgroundColor(Color.parseColor("#FFFFFF"));
        Intent inIntent = getIntent();
        // The return after finish() is needed, because finish does not stop onCreate and every
        // line below dereferences settings.
        settings = (PermissionConfig) inIntent.getSerializableExtra("PERMISSION_SETTINGS");
        if (settings == null) {
            finish();
            return;
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleTextView = findViewById(R.id.title_textView);
        // Each style field treats 0, or a null or empty string, as unset and falls back to a fixed
        // default, so a colour value of 0 (fully transparent) cannot be chosen.
        if (settings.titleBackground != 0) {
            toolbar.setBackgroundResource(settings.titleBackground);
        } else {
            toolbar.setBackground(new ColorDrawable(0xFF377E68));
        }

        if (settings.title == null || settings.title.isEmpty()) {
            titleTextView.setText("Permissions Required");
        } else {
            titleTextView.setText(settings.title);
        }

        if (settings.titleColor != 0) {
            titleTextView.setTextColor(settings.titleColor);
        } else {
            titleTextView.setTextColor(Color.WHITE);
        }

        if (settings.titleSize != 0) {
            // Sizes are in scaled pixels, so they follow the user's font-size setting; the default
            // is 20sp.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.titleSize);
        } else {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }
        setupToolbar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().disableTitle();
            getSupportActionBar().setDisplayOptions(false);
        }

        // Either extra may be absent; onGrantButtonClicked prefers a non-empty permissions array
        // and falls back to the group.
        permissionGroup = (PermissionUtils.PermissionGroup) inIntent.getSerializableExtra("PERMISSIONS_GROUP");
        permissionsArray = inIntent.getStringArrayExtra("PERMISSIONS_ARRAY");


        TextView permissionRationale = findViewById(R.id.permissionRationalTextView);
        // A config made by PermissionConfig.Builder always carries a non-empty message, since the
        // builder rejects an empty rationale.
        permissionRationale.setText(settings.message);

        grantButton = findViewById(R.id.grantButton);
        if (settings.buttonText == null || settings.buttonText.isEmpty()) {
            grantButton.setText("Grant Permissions");
        } else {
            grantButton.setText(settings.buttonText);
        }

        grantButton.setTextColor(Color.parseColor("#FFFFFF"));
        if (settings.buttonTextSize != 0) {
            grantButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, settings.buttonTextSize);
        } else {
            grantButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
        }

        grantButton.setAllCaps(false);


        if (settings.buttonBackground != 0) {
            grantButton.setBackgroundResource(settings.buttonBackground);
        } else {
            grantButton.setBackground(new ColorDrawable(0xFF377E68));
        }

        if (settings.messageColor != 0) {
            permissionRationale.setTextColor(settings.messageColor);

        } else {
            permissionRationale.setTextColor(Color.parseColor("#5d5d5d"));
        }

        grantResults = null;

        grantButton.setOnClickListener(new GrantClickListener(this));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            // Any PermissionException from validation or the status lookup skips the sorting and
            // ends in the catch block below.
            PermissionUtils.validateResults(permissions, grantResults);

            Map<String, PermissionUtils.Status> permissionStatuses = PermissionUtils.getPermissionStatus(
                    this,
                    permissions,
                    grantResults,
                    PermissionUtils.distinctPermissions(Arrays.asList(permissions))
            );

            // An empty status map finishes with result code 3 and no status extra, because
            // finishWithResult skips a null map.
            if (permissionStatuses.isEmpty()) {
                finishWithResult(null, 3);
                return;
            }

            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            List<String> ask = new ArrayList<>();

            EnumMap<PermissionUtils.Status, List<String>> statusListEnumMap = new EnumMap<>(
                    PermissionUtils.Status.class
            );

            // Any status other than GRANTED or DENIED lands in ask, which is reported under
            // SHOW_RATIONALE.
            for (Map.Entry<String, PermissionUtils.Status> entry : permissionStatuses.entrySet()) {
                if (entry.getValue() == PermissionUtils.Status.GRANTED) {
                    granted.add(entry.getKey());
                } else if (entry.getValue() == PermissionUtils.Status.DENIED) {
                    denied.add(entry.getKey());
                } else {
                    ask.add(entry.getKey());
                }
            }

            // Only one list reaches the result. For example, {CAMERA: GRANTED, MIC: DENIED} has 1
            // of 2 granted, so the map holds just DENIED with [MIC] and CAMERA is not reported.
            // {CAMERA: GRANTED, MIC: SHOW_RATIONALE} gives SHOW_RATIONALE with [MIC].
            boolean okay = granted.size() == permissionStatuses.size();

            if (okay) {
                // All three branches return RESULT_OK; the caller tells them apart by the single
                // key in the PERMISSION_STATUS map.
                statusListEnumMap.put(PermissionUtils.Status.GRANTED, granted);

                finishWithResult(
                        statusListEnumMap,
                        RESULT_OK
                );
            } else if (!denied.isEmpty()) {
                statusListEnumMap.put(PermissionUtils.Status.DENIED, denied);

                finishWithResult(
                        statusListEnumMap,
                        RESULT_OK
                );
            } else {
                statusListEnumMap.put(PermissionUtils.Status.SHOW_RATIONALE, ask);

                finishWithResult(
                        statusListEnumMap,
                        RESULT_OK
                );
            }
        } catch (PermissionUtils.PermissionException ex) {
            // The failure is logged at debug level and returned as result code 4; the exception
            // message is attached only when it is non-empty.
            Log.d("PermissionActivity", "PermissionException :: " + String.valueOf(ex));

            Intent result = new Intent();
            if (ex.getMessage() != null && !ex.getMessage().isEmpty()) {
                result.putExtra("PERMISSION_ERROR_MESSAGE", ex.getMessage());
            }
            setResult(4, result);
            finish();
        }
    }

    /**
     * Attaches the map under PERMISSION_STATUS only when it has entries, then sets the result and
     * finishes; EnumMap is Serializable, so it travels as a serializable extra.
     */
    private void finishWithResult(
            EnumMap<PermissionUtils.Status, List<String>> statusEnumMap,
            int result
    ) {

        Intent intent = new Intent();
        if (statusEnumMap != null && !statusEnumMap.isEmpty()) {
            intent.putExtra("PERMISSION_STATUS", statusEnumMap);
        }
        setResult(result, intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // Grant button handler: finishes at once when everything is already granted,
    // otherwise asks the system for the permissions array or the permission group.
    static void onGrantButtonClicked(PermissionActivity activity) {
        // The event is logged on every click, before the already-granted check.
        Analytics.logEvent(new NamedData("Click Okay I Understand", null));
        if (activity.permissionsArray != null && activity.permissionsArray.length > 0) {
            String[] permissions = activity.permissionsArray;
            if (activity == null) {
                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
            }
            if (permissions == null) {
                throw new PermissionUtils.ArgumentException("permissions array should not be null.");
            }
            if (permissions.length <= 0) {
                throw new PermissionUtils.ArgumentException("Permissions array should not be empty. At least one permission should be there.");
            }
            // Below API 23 permissions are granted at install, so no request is made and result
            // code 2 is returned; the same happens when every permission is already held.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasPermissions(activity, permissions)) {
                activity.finishWithResult(null, 2);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                String[] requested = activity.permissionsArray;
                if (activity == null) {
                    throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                }
                if (requested == null) {
                    throw new PermissionUtils.ArgumentException("permissions array should not be null.");
                }
                if (requested.length <= 0) {
                    throw new PermissionUtils.ArgumentException("Permissions array should not be empty. At least one permission should be there.");
                }
                // Request code 1 is used for every request, and onRequestPermissionsResult does
                // not check it.
                activity.requestPermissions(requested, 1);
            }
            return;
        }
        // The group path runs only when the permissions array is null or empty.
        if (activity.permissionGroup != null) {
            PermissionUtils.PermissionGroup group = activity.permissionGroup;
            if (activity == null) {
                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
            }
            if (group == null) {
                throw new PermissionUtils.ArgumentException("PermissionGroup should not be null.");
            }
            boolean granted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The group's permission list is copied into an array for both the check and the
                // request.
                List list = group.permissions;
                granted = PermissionUtils.hasPermissions(activity, (String[]) list.toArray(new String[list.size()]));
            } else {
                granted = true;
            }
            if (granted) {
                activity.finishWithResult(null, 2);
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PermissionUtils.PermissionGroup requestedGroup = activity.permissionGroup;
                if (activity == null) {
                    throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                }
                if (requestedGroup == null) {
                    throw new PermissionUtils.ArgumentException("PermissionGroup should not be null.");
                }
                List list = requestedGroup.permissions;
                activity.requestPermissions((String[]) list.toArray(new String[list.size()]), 1);
            }
        }
    }

}
