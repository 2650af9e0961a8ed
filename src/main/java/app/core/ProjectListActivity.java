/*
 * Shows the stored projects, and lets the user create and delete projects, import a project XML
 * file and replace the lamp type table from a CSV file. The projects field is the same list object
 * as ProjectController.projectList, and the adapter reads that list. Worker threads started here
 * report back through onProjectsLoaded, onError and the lamp type import callbacks, and each of
 * these posts a Runnable to the UI thread. An import starts in onOptionSelected, which sets
 * isCsvImport or isXmlImport. It then passes through openFilePicker, where a storage permission
 * request may come first. The picker result reaches onActivityResult, which calls importFile, and
 * importFile starts validation or the project import. The static helpers take the activity as a
 * parameter so that listener and Runnable classes can call them.
 */
package app.core;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.widget.GridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toolbar;

import app.core.PermissionUtils.PermissionException;
import app.core.PermissionUtils.Status;

import com.rensabex.fieldassistant.models.LampType;
import com.rensabex.fieldassistant.models.Project;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import o.AnalyticsTracker.DataTable;
import o.AnalyticsTracker.NamedData;

/**
 * This activity is the front-end of a project, and logic that controls the UI of the project list
 * activity
 *
 * <p><b>Important functions:</b>
 *
 * <ol>
 *   <li>Provides a scrollable list of projects.
 *   <li>Allows for adding, selecting, deleting and importing projects
 * </ol>
 */
public class ProjectListActivity extends GuardedActivity
        implements ProjectController.ProjectUpdateCallback,
                View.OnClickListener,
                OverflowMenuHelper.OptionSelectListener,
                LampTypeImportListener {

    private static final String TAG = ProjectListActivity.class.getSimpleName();
    /**
     * onCreate replaces this list with the controller's own list, so the controller, the adapter
     * and this field all share one list object.
     */
    List<Project> projects = new ArrayList<>();
    ProjectController projectController;
    LampTypeController lampTypeController;
    /**
     * Written by ProjectAdapterListener on each long click, and dismissed by onClick for both
     * delete buttons.
     */
    AlertDialog deleteDialog;
    ProjectRecyclerView.Adapter projectAdapter;
    /**
     * A single dialog reused for every loading message. The completion and failure paths dismiss
     * it, or set it to null when the activity is finishing.
     */
    Dialog progressDialog;
    /**
     * Set from the picker result before a CSV import and reported in the success analytics event.
     * It is null when the display name can't be read.
     */
    String importedFileName = "";
    private ProjectRecyclerView projectRecyclerView;
    private TextView emptyView;

    /**
     * Once true, this stays true in this class: openFilePicker only ever sets it to true, so later
     * pickers skip the permission request.
     */
    private boolean hasStoragePermission = false;
    /**
     * Import intent flags. They remember which picker to reopen after a permission grant, and
     * openFilePicker clears them only when it actually launches a picker.
     */
    private boolean isXmlImport;
    private boolean isCsvImport;

    @Override
    public final void onError(final int errorCode) {
        // The controller may report from a worker thread, so handling is moved to the UI thread.
        runOnUiThread(
                new ProjectErrorRunnable(this, errorCode));
    }

    /**
     * Choices buildPermissionAlertText uses to pick the dialog title.
     */
    static final class PermissionAlertType {
        static final int PERMISSION_ALERT = 1;
        static final int PERMISSION_DENIED_ALERT = 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        accessGranted = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_projects);
        ImageButton addButton = findViewById(R.id.add_project_button);
        progressDialog = new Dialog(this, R.style.TransparentTheme);
        addButton.setOnClickListener(this);
        Toolbar appToolbar = findViewById(R.id.toolbar);
        setupToolbar(appToolbar);
        lampTypeController = new LampTypeController(Analytics.getSession());
        projectRecyclerView = findViewById(R.id.project_recycler_view);
        projectRecyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager();
        projectRecyclerView.setLayoutManager(gridLayoutManager);

        emptyView = findViewById(R.id.project_list_empty_view);
        emptyView.setVisibility(View.GONE);
        projectController = new ProjectController(Analytics.getSession());
        ProjectController controller = projectController;
        // The field now aliases the controller's list, so a later load fills the list the adapter
        // already holds.
        this.projects = controller.projectList;
        if (controller.projectList.isEmpty()) {
            // A load starts only when the controller has no projects. Its result arrives through
            // onProjectsLoaded.
            controller.loadProjects(new ProjectStorage(new DataTable(controller.context)), this);
        }
        projectAdapter = new ProjectAdapter(this.projects, new ProjectAdapterListener(this));
        projectRecyclerView.setAdapter(projectAdapter);
        // If loading is still running, the list may be empty here and the empty view shows.
        // refreshProjectList switches the views once data arrives.
        if (projects.isEmpty()) {
            showEmptyState(true);
        } else {
            showEmptyState(false);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setup();
        }

        try {
            // The flag defaults to true when missing. If open throws an IOException, the flag is
            // never written to false, so the next launch tries the asset again.
            boolean isFirstTimeLaunch = Analytics.getPreferences().getBoolean("IS_FIRST_TIME_LAUNCH", true);
            // Only a first launch opens the asset and hands the stream to the loader thread.
            if (isFirstTimeLaunch) {
                InputStream inputStream = getAssets().open("LampTypes.csv");
                if (AppConfig.DebugConfig.enabled) {
                    Log.i("LampTypeController", ("First app launch ,Initializing and saving RF_NODE types and Lamp types."));
                }
                // The flag is cleared before the loader thread runs, so a failure inside the
                // loader will not cause a retry on a later launch.
                Analytics.getPreferences().putBoolean("IS_FIRST_TIME_LAUNCH", false);
                if (inputStream != null) {
                    // The open stream is handed to the loader thread, which owns it from here on.
                    Thread readLampTypeAssetFile = new Thread(new LampTypeCsvLoader(lampTypeController, inputStream));
                    readLampTypeAssetFile.start();
                }
            }
        } catch (IOException e) {
            if (AppConfig.DebugConfig.enabled) {
                Log.i(TAG, ("Error opening lamp types asset file" + e));
            }
        }

        Drawable iconDrawable = ColorResolver.resolveDrawable(
                getApplicationContext(), R.drawable.ic_more_vert_turquoise_48dp);

        appToolbar.setOverflowIcon(iconDrawable);

        // The toolbar title "Projects" is set now only when storage permission is already held.
        // Otherwise it is set later by the grant, cancel or RESULT_CANCELED paths.
        if (PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            hasStoragePermission = true;
        }

        /* Request permission for Field Assistant. */
        if (hasStoragePermission) {
            TextView textView = findViewById(R.id.toolbar_title);
            textView.setText("Projects");
        }
        if (!hasStoragePermission) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            PermissionConfig config = new PermissionConfig.Builder(this,
                    "Interact Field Assistant requires location permission to locate the position of the luminaires.n\n The application uses external storage to import and export project files.\n\n Camera permission to scan the barcode of Streetlights, RF Gateway, and Router.\nInteract Field Assistant will not use this information for any other purpose.")
                    .okButton("Okay, I understand")
                    .icon(R.drawable.ic_message_difference_blue_48dp)
                    .messageTextSize(16)
                    .setIconCenteredWithDialog(false)
                    .title("Permissions required")
                    .titleColor(ColorResolver.resolveColor(this, 2132017172))
                    .iconColor(ColorResolver.resolveColor(this, android.R.color.white))
                    .textColor(ColorResolver.resolveColor(this, R.color.primary_text_color))
                    .permissions(permissions)
                    .requestCode(100)
                    .build();

            // PermissionActivity reports back through onActivityResult with request code 100
            // (config.requestCode). The status map arrives in the PERMISSION_STATUS extra.
            Intent permissionIntent = new Intent(this, PermissionActivity.class);
            permissionIntent.putExtra("PERMISSION_SETTINGS", config);
            permissionIntent.putExtra("PERMISSIONS_GROUP", (Serializable) null);
            permissionIntent.putExtra("PERMISSIONS_ARRAY", permissions);
            startActivityForResult(permissionIntent, config.requestCode);
            hasStoragePermission = false;
        }
    }

    /**
     * Exactly one of the list and the empty view is visible after each call.
     */
    private void showEmptyState(final boolean isEmpty) {
        if (isEmpty) {
            projectRecyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            projectRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_projects, menu);
        return true;
    }

    /**
     * Only the action bar title is set, and super is not called. Nothing happens when there is no
     * action bar.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (getActionBar() != null) {
            getActionBar().setTitle(title);
        }
    }

    /**
     * Builds the name dialog. Confirming it goes through CreateProjectListener and cancelling
     * dismisses it.
     */
    public void addNewProject(View v) {
        if (AppConfig.DebugConfig.enabled) Log.i(TAG, "Add New Project Method Called");
        View addProjectView =
                LayoutInflater.from(ProjectListActivity.this)
                        .inflate(R.layout.projects_dialog, null);
        AlertDialog projectNameAlertDialog = DialogFactory.createDialog(this, addProjectView);
        Window projectNameDialogWindow = projectNameAlertDialog.getWindow();

        // A transparent window background lets the dialog layout draw its own shape.
        projectNameDialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams projectNameDialogLayoutParams =
                projectNameDialogWindow.getAttributes();
        projectNameDialogLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dim flag is cleared in the attributes and again with clearFlags, but addFlags runs
        // last. The dialog therefore ends up with the area behind it dimmed.
        projectNameDialogLayoutParams.flags
                &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        projectNameDialogWindow.setAttributes(projectNameDialogLayoutParams);
        projectNameDialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        projectNameDialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        Button dialogCancelButton = addProjectView.findViewById(R.id.cancel);
        Button dialogConfirmButton = addProjectView.findViewById(R.id.confirm);
        EditText projectNameEditText = addProjectView.findViewById(R.id.project_name);
        projectNameEditText.setOnTouchListener(new ClearTextTouchListener(projectNameEditText));
        dialogCancelButton.setOnClickListener(new AlertDismissListener(projectNameAlertDialog));
        // CreateProjectListener receives the activity, the text field and the dialog, which
        // createProject needs.
        dialogConfirmButton.setOnClickListener(
                new CreateProjectListener(this, projectNameEditText, projectNameAlertDialog));
    }

    /**
     * This callback is called when a project list is updated,
     * it gets a list of projects and updates the projects of the activity
     */
    @Override
    public final void onProjectsLoaded(final List<Project> projects) {
        if (AppConfig.DebugConfig.enabled) Log.i(TAG, "onProjectListUpdated Callback");
        if (AppConfig.DebugConfig.enabled)
            Log.i(TAG, "Received List Size = " + projects.size());
        // This callback may arrive off the UI thread, so the list that the adapter reads is
        // changed on the UI thread, together with the view updates.
        runOnUiThread(new ProjectListRefillRunnable(this, projects));
    }

    @Override
    public final void onProjectUpdated() {
        // Do nothing.
    }

    /**
     * This method is called after getting the permission results it verifies the permissions which are Granted,Denied,Rationale needed
     * on the basis of permissions result it call respected methods to show messages for that type permissions
     *
     * @param permissionHashMap map of status to permissions
     */
    private void handlePermissionResults(
            Map<PermissionUtils.Status, List<String>> permissionHashMap) {
        // Any status other than GRANTED or DENIED is treated as needing a rationale.
        for (Map.Entry<Status, List<String>> entry : permissionHashMap.entrySet()) {
            if (entry.getKey() == PermissionUtils.Status.GRANTED) {
                onStoragePermissionGranted(entry.getValue());
            } else if (entry.getKey() == PermissionUtils.Status.DENIED) {
                onStoragePermissionDenied(entry.getValue());
            } else {
                onPermissionRationaleNeeded(entry.getValue());
            }
        }
    }

    /**
     * This method is called when storage
     * permission is granted and it open the respected file picker on the basis of flags
     *
     * @param grantedPermissions list of granted permissions
     */
    private void onStoragePermissionGranted(List<String> grantedPermissions) {
        // The snackbar appears only when the storage permission is in the granted list. The title
        // and picker steps below run in every case.
        if (grantedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "Storage permission granted.");
        }

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText("Projects");

        // CSV wins when both flags are set. When neither is set, no picker opens.
        if (isCsvImport) {
            openFilePicker("text/csv", 2);
        } else if (isXmlImport) {
            openFilePicker("text/xml", 1);
        }
    }

    /**
     * This method is called when the permission rationale has to be shown. It shows an AlertDialog to the user
     * and, if the user presses ok, requests the storage permission again.
     *
     * @param deniedPermissions list of denied permissions
     */
    private void onPermissionRationaleNeeded(List<String> deniedPermissions) {
        // The result is [title, description]. Both are empty when the list lacks
        // WRITE_EXTERNAL_STORAGE, and the return below then shows no dialog.
        String[] alertTextArray =
                buildPermissionAlertText(deniedPermissions, PermissionAlertType.PERMISSION_ALERT);
        String title = alertTextArray[0];
        String description = alertTextArray[1];
        if (title.isEmpty() || description.isEmpty()) {
            return;
        }
        final ProjectListActivity owner = this;
        DialogHelper.showConfirmDialog(
                this,
                title,
                description,
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Analytics.track(
                                new NamedData("Click Permission Alert OK", null));
                        // Runtime requests exist only from API 23 (M). The answer comes back to
                        // onRequestPermissionsResult with request code 100.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (owner == null) {
                                throw new PermissionUtils.ArgumentException("Activity context should not be null.");
                            }
                            owner.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 100);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Map<String, Object> error = new HashMap<>();
                        error.put("Error Message", "User denied External storage permission.");
                        Analytics.track(
                                new NamedData("Click Cancel Permission", error));
                        // The cancel paths still set the toolbar title, which onCreate leaves
                        // unset when permission is missing.
                        TextView textView = findViewById(R.id.toolbar_title);
                        textView.setText("Projects");
                    }
                });
    }

    /**
     * This method is called when storage permission is denied. It shows an AlertDialog with the denied message;
     * when the user confirms, the permission request with code 3 is started.
     *
     * @param deniedPermissions list of denied permissions
     */
    private void onStoragePermissionDenied(List<String> deniedPermissions) {
        // Here we load the dialog.
        String[] alertTextArray =
                buildPermissionAlertText(
                        deniedPermissions, PermissionAlertType.PERMISSION_DENIED_ALERT);
        String title = alertTextArray[0];
        String description = alertTextArray[1];

        if (title.isEmpty() || description.isEmpty()) {
            return;
        }

        final ProjectListActivity owner = this;
        DialogHelper.showConfirmDialog(
                this,
                title,
                description,
                new DialogHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        Analytics.track(
                                new NamedData("Click Permission Alert OK", null));
                        // Request code 3 is handled in onActivityResult, which continues to the
                        // picker only if the permission is held by then.
                        PermissionRequester.request(owner, 3);
                    }

                    @Override
                    public void onCancel() {
                        Map<String, Object> error = new HashMap<>();
                        error.put("Error Message", "User denied External storage permission.");
                        Analytics.track(
                                new NamedData("Click Cancel Permission", error));
                        TextView textView = findViewById(R.id.toolbar_title);
                        textView.setText("Projects");
                    }
                });
    }

    /**
     * This method is called when displaying alert dialog in PERMISSION_ALERT or PERMISSION_DENIED_ALERT cases
     *
     * @param deniedPermissions list of denied permissions
     * @param alertType         AlertType or Code
     */
    private static String[] buildPermissionAlertText(
            List<String> deniedPermissions, int alertType) {
        // The two strings stay empty unless the storage permission is in the list. Example:
        // PERMISSION_DENIED_ALERT with that permission gives "Permission denied alert";
        // PERMISSION_ALERT gives "Permission alert".
        String title = "";
        String description = "";

        if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            description =
                    "Storage permission is required to import and export project files and to fetch the file from the device. Do you want to allow Interact Field Assistant to access this device's external storage?";
            title = alertType == PermissionAlertType.PERMISSION_DENIED_ALERT ? "Permission denied alert" : "Permission alert";
        }

        return new String[]{title, description};
    }

    /**
     * This method is called with the results of the file picker and of the permission screens
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);
        if (AppConfig.DebugConfig.enabled) {
            Log.v(TAG, "" + "Data received from Browsing SD Card :" + resultIntent);
        }

        // Code 3 is acted on only if the permission is now held. Otherwise control falls to the
        // final else, where neither file branch matches, so nothing happens.
        if (requestCode == 3
                && PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            onStoragePermissionGranted(permissions);
        } else if (requestCode == 100) {
            if ((resultCode == RESULT_OK) && resultIntent != null) {
                @SuppressWarnings("unchecked")
                Map<PermissionUtils.Status, List<String>> permissionsStatus =
                        (Map<PermissionUtils.Status, List<String>>)
                                resultIntent.getSerializableExtra("PERMISSION_STATUS");
                if (permissionsStatus != null && permissionsStatus.size() > 0) {
                    handlePermissionResults(permissionsStatus);
                }
                // The permission branches return early so the file import branches below never run
                // for them.
                return;
            } else if (resultCode == 3) {
                SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "Grant results are empty, try again.");
                return;
            } else if (resultCode == 2) {
                SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "Requested permission granted.");
                return;
            } else if (resultCode == 4 && resultIntent != null) {
                String exceptionMessage = resultIntent.getStringExtra("PERMISSION_ERROR_MESSAGE");
                if (exceptionMessage != null && !exceptionMessage.isEmpty()) {
                    SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), exceptionMessage);
                }
                return;
            } else if (resultCode == RESULT_CANCELED) {
                TextView textView = findViewById(R.id.toolbar_title);
                textView.setText("Projects");
                return;
            }
        } else {
            if ((resultCode == RESULT_OK) && (requestCode == 1)) { // for XML
                try {
                    // A null resultIntent throws here and lands in the catch below, which reports
                    // "File Error! Unable to open file."
                    Uri uri = resultIntent.getData();
                    if (uri == null) {
                        SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "File does not exist. Please try again.");
                        Map<String, Object> error = new HashMap<>();
                        error.put("Error Message", "File does not exist. Please try again.");
                        Analytics.track(new NamedData("Import Project Failed", error));
                        return;
                    }
                    importFile(uri, requestCode);
                } catch (Exception e) {
                    if (AppConfig.DebugConfig.enabled) {
                        Log.v(TAG, ("" + "File Not Found Exception :" + e));
                    }
                    SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "File Error! Unable to open file.");
                    Map<String, Object> error = new HashMap<>();
                    error.put("Error Message", "File Error! Unable to open file.");
                    Analytics.track(new NamedData("Import Project Failed", error));
                }
            } else if ((resultCode == RESULT_OK) && (requestCode == 2)) { // for CSV
                Uri uri = resultIntent.getData();
                if (uri == null || uri.getPath() == null) {
                    SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "Please import a csv file.");
                    Map<String, Object> error = new HashMap<>();
                    error.put("Error Message", "File Error! Unable to open file.");
                    Analytics.track(new NamedData("Import Project Failed", error));
                    return;
                }
                if (AppConfig.DebugConfig.enabled) {
                    Log.e(TAG, "Selected File Path :" + uri.getPath());
                }
                // The name is saved to preferences before the import runs, so it is stored even
                // when the import later fails.
                importedFileName = getFileNameFromUri(uri);
                Analytics.getPreferences().putString("LATEST_IMPORTED_LAMP_TYPE_FILE_NAME", importedFileName);
                importFile(uri, requestCode);
            }
        }
    }

    /**
     * Returns the DISPLAY_NAME column of the first row. It returns null when the query throws a
     * SecurityException, returns no cursor or returns no rows. The cursor is closed on every path
     * where one was returned.
     */
    private String getFileNameFromUri(Uri uri) {
        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, null, null, null, null, null);
        } catch (SecurityException securityException) {
            if (AppConfig.DebugConfig.enabled) {
                Log.e(TAG, "SecurityException: " + securityException.getMessage());
            }
        }
        if (cursor != null && cursor.moveToFirst()) {
            try {
                displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                if (AppConfig.DebugConfig.enabled) {
                    Log.i(TAG, "Display Name: " + displayName);
                }
            } finally {
                cursor.close();
            }
        } else if (cursor != null) {
            cursor.close();
        }
        return displayName;
    }

    /**
     * This will import the uri received from file picker into database
     *
     * @param uri the uri received from the file picker
     */
    private void importFile(Uri uri, int requestCode) {
        // The loading dialog is shown before the stream opens. The validation callbacks and the
        // failure helpers dismiss it.
        DialogHelper.showLoadingDialog(this, progressDialog, "Validating file");
        try {
            InputStream inputStream = getContentResolver().openInputStream(uri);
            // Request code 2 is the lamp type CSV, and every other code goes to the project XML
            // import.
            if (requestCode == 2) {
                // This callback serves both the validation task (onComplete, onValidationFailed) and the
                // warning dialog (onConfirm, onCancel), so the confirm dialog can pass itself as
                // its callback.
                class LampTypeImportCallback implements CsvValidationCallbacks, DialogHelper.ConfirmCallback {
                    private Uri fileUri;
                    private ProjectListActivity activity;

                    LampTypeImportCallback(ProjectListActivity activity, Uri fileUri) {
                        this.activity = activity;
                        this.fileUri = fileUri;
                    }

                    @Override
                    public void onComplete() {
                        // A finishing or destroyed activity must not show dialogs, so only the
                        // dialog reference is dropped.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            activity.progressDialog = null;
                            return;
                        }
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        // Passing this makes onConfirm and onCancel below the answers to the
                        // warning.
                        DialogHelper.showConfirmDialog(activity, "Warning", "The import will clear the existing Lamp types and insert the new Lamp types. Would you like to continue?", this);
                    }

                    @Override
                    public void onValidationFailed(final int errorCode) {
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        if (activity.progressDialog != null) {
                            activity.progressDialog.dismiss();
                        }
                        String message = "Content of the file is wrong. Please check.";
                        // The codes here are failure codes. 101 means an empty file, 102 a
                        // read failure, and 103 or any other value means bad content.
                        if (errorCode == 101) {
                            message = "Lamp type csv file is empty.";
                        } else if (errorCode == 102) {
                            message = "File read failed, try again.";
                        } else if (errorCode == 103) {
                            message = "Content of the file is wrong. Please check.";
                        }
                        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), message);
                        Map<String, Object> error = new HashMap<>();
                        error.put("Error Message", message);
                        Analytics.track(new NamedData("Update Lamp Type File Failed", error));
                    }

                    @Override
                    public void onConfirm() {
                        Analytics.track(new NamedData("Update Lamp Type Warning OK", null));
                        // The same progress dialog is shown again for the insert phase.
                        DialogHelper.showLoadingDialog(activity, activity.progressDialog, "Inserting into database. Please wait");
                        LampTypeController lampTypeController = activity.lampTypeController;
                        LampTypeStorage lampTypeStorage = new LampTypeStorage(new DataTable(lampTypeController.context));
                        // The table is cleared once the file is reopened, before it is loaded. If
                        // reopening fails, the table stays as it was and the user is told.
                        try {
                            InputStream openInputStream =
                                    activity.getContentResolver().openInputStream(fileUri);
                            lampTypeStorage.clearTable("lamp_type");
                            Thread thread =
                                    new Thread(new LampTypeImportTask(activity.lampTypeController, openInputStream, activity));
                            thread.start();
                        } catch (FileNotFoundException e) {
                            showFileOpenError(activity, e, 2);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Analytics.track(new NamedData("Update Lamp Type Warning Cancel", null));
                    }
                }
                // The stream opened above is used only for validation. onConfirm opens a new
                // stream from fileUri for the actual import.
                CsvValidationTask csvValidationTask = new CsvValidationTask(new LampTypeImportCallback(this, uri));
                csvValidationTask.execute(inputStream);
            } else {
                // this is passed as the update callback, and ImportErrorForwarder carries the
                // activity for error reporting.
                projectController.importProjects(inputStream, new ImportErrorForwarder(this), this);
            }
        } catch (FileNotFoundException | SecurityException e) {
            // openInputStream throws FileNotFoundException for a missing file, and a provider may
            // throw SecurityException. Both are reported on the UI thread with the request code.
            runOnUiThread(new FailureRunnable(this, e, requestCode));
        }
    }

    @Override
    public final void onLampTypeImportSuccess() {
        // The import runs on the worker thread started in onConfirm, so the UI work is posted.
        runOnUiThread(new LampTypeImportSuccessRunnable(this));
    }

    @Override
    public final void onLampTypeImportFailure() {
        runOnUiThread(new LampTypeImportFailureRunnable(this));
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        try {
            // Failures from validateResults and the mapping below surface as PermissionException,
            // which the catch block reports with its message.
            PermissionUtils.validateResults(permissions, grantResults);

            // Duplicate permission names are removed before statuses are computed.
            List<String> expectedPermissions = PermissionUtils.distinctPermissions(Arrays.asList(permissions));

            Map<String, PermissionUtils.Status> permissionStatus =
                    PermissionUtils.getPermissionStatus(
                            this, permissions, grantResults, expectedPermissions);

            // An empty status map means nothing can be decided, so the user is asked to try again.
            if (permissionStatus.isEmpty()) {
                SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "Grant results are empty, try again.");
                return;
            }
            List<String> grantedPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            List<String> rationaleNeededPermission = new ArrayList<>();

            EnumMap<PermissionUtils.Status, List<String>> permissionMap =
                    new EnumMap<>(Status.class);

            // Each permission goes into exactly one of the three lists according to its status.
            for (Map.Entry<String, Status> entry : permissionStatus.entrySet()) {
                if (entry.getValue() == Status.GRANTED) {
                    grantedPermissions.add(entry.getKey());
                } else if (entry.getValue() == Status.DENIED) {
                    deniedPermissions.add(entry.getKey());
                } else {
                    rationaleNeededPermission.add(entry.getKey());
                }
            }

            // GRANTED is used only when every permission was granted, and any denial outranks a
            // rationale. Example: one granted and one needing a rationale gives SHOW_RATIONALE
            // with just the rationale list. The map always holds one entry, so the loop below runs
            // once.
            if (grantedPermissions.size() == permissionStatus.size()) {
                permissionMap.put(Status.GRANTED, grantedPermissions);
            } else if (!deniedPermissions.isEmpty()) {
                permissionMap.put(Status.DENIED, deniedPermissions);
            } else {
                permissionMap.put(Status.SHOW_RATIONALE, rationaleNeededPermission);
            }

            for (Map.Entry<Status, List<String>> entry : permissionMap.entrySet()) {
                if (entry.getKey() == PermissionUtils.Status.GRANTED) {
                    // Unlike onStoragePermissionGranted, this grant path opens the picker without
                    // the snackbar or the title update.
                    if (isCsvImport) {
                        openFilePicker("text/csv", 2);
                    } else if (isXmlImport) {
                        openFilePicker("text/xml", 1);
                    }
                } else if (entry.getKey() == PermissionUtils.Status.DENIED) {
                    onStoragePermissionDenied(entry.getValue());
                } else {
                    onPermissionRationaleNeeded(entry.getValue());
                }
            }
        } catch (PermissionException ex) {
            Log.d(TAG, "PermissionException :: " + ex);
            String errorMessage = ex.getMessage();
            if (errorMessage != null && !errorMessage.isEmpty()) {
                SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), errorMessage);
            }
        }
    }

    /**
     * This method is called to check permission needed for perticular android version and device and open respected file picker according to the flag
     *
     * @param mimeType the type of file to be shown in the file browser
     * @param requestCode the request code used to perform the related actions
     */
    private void openFilePicker(String mimeType, int requestCode) {
        // This flag is true when the permission is already granted. Below
        // API 23 (M), storage access comes with installation, so the flag stays true.
        boolean permissionGranted = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissionGranted =
                    PermissionUtils.hasPermissions(
                            this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }

        // hasStoragePermission only ever becomes true here, so a grant seen earlier, including in
        // onCreate, also skips the request below.
        if (permissionGranted) {
            hasStoragePermission = true;
        }

        // The flags are left set on this return, so the grant in onRequestPermissionsResult can
        // reopen the matching picker.
        if (!hasStoragePermission && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,}, 100);
            return;
        }
        // The import flags are cleared only when a picker is about to open.
        isCsvImport = false;
        isXmlImport = false;

        Intent target = new Intent(Intent.ACTION_GET_CONTENT);
        target.setType(mimeType);
        // Some providers label CSV files text/comma-separated-values, so both types are offered
        // for the lamp type import.
        if (requestCode == 2) {
            final String[] mimeTypes = {"text/csv", "text/comma-separated-values"};
            target.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        target.addCategory(Intent.CATEGORY_OPENABLE);
        target.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        // The two flags are separate bits, so adding them gives the same value as a bitwise OR.
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                + Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try {
            Intent intent = Intent.createChooser(target, "Select a File");
            // The picker result returns to onActivityResult with this request code: 1 for XML, 2
            // for CSV.
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // Thrown when no app can handle the chooser. The analytics event depends on which
            // import was attempted.
            SnackbarHelper.showSnackbar(this, findViewById(R.id.project_list_container), "File Manager does not exists in the device. Please download from playstore and install.");
            if (requestCode == 2) {
                Map<String, Object> error = new HashMap<>();
                error.put("Error Message", "File Manager does not exists in the device. Please download from playstore and install.");
                Analytics.track(new NamedData("Update Lamp Type File Failed", error));
            } else {
                Map<String, Object> error = new HashMap<>();
                error.put("Error Message", "File Manager does not exists in the device. Please download from playstore and install.");
                Analytics.track(new NamedData("Import Project Failed", error));
            }
            if (AppConfig.DebugConfig.enabled) {
                Log.i(TAG, ("Activity Not Found Exception :" + e));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_cancel:
                Analytics.track(new NamedData("Click Project Delete Cancel", null));
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                break;
            case R.id.delete_confirm:
                Analytics.track(new NamedData("Click Confirm Delete", null));
                // The tag holds the list position set in ProjectAdapterListener.onItemLongClick.
                // It indexes projects as the list stands when delete is confirmed.
                int selectedProjectIndex = (int) v.getTag();
                final Project deletedProject = this.projects.get(selectedProjectIndex);
                ProjectStorage projectStorage = new ProjectStorage(new DataTable(projectController.context));
                // Deletion runs on its own thread, with the activity as the callback. The dialog
                // is dismissed right away, without waiting for the result.
                DeleteProjectTask deleteProjectTask = new DeleteProjectTask(projectController, projectStorage, deletedProject, this);
                Thread deleteProjectThread = new Thread(deleteProjectTask);
                deleteProjectThread.start();
                if (deleteDialog != null) {
                    deleteDialog.dismiss();
                }
                break;
            case R.id.add_project_button:
                Analytics.track(new NamedData("Click Add Project", null));
                addNewProject(v);
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String[] importItems = getResources().getStringArray(R.array.projects_import_items);
        // The icon array has four slots and is filled once per import item, so
        // R.array.projects_import_items must hold at most four entries.
        Integer[] importIcons = new Integer[4];
        MenuItem importOption = menu.findItem(R.id.menu_import);
        TypedArray imgs = getResources().obtainTypedArray(R.array.projects_import_icons);
        for (int i = 0; i < importItems.length; i++) {
            importIcons[i] = imgs.getResourceId(i, 0);
        }
        // A TypedArray must be recycled after use, and the icon ids are already copied out.
        imgs.recycle();
        if (importOption != null) {
            View menuItemImport = importOption.getActionView();
            menuItemImport.setOnClickListener(
                    new ChoiceClickListener(this, importItems, importIcons));
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onOptionSelected(final int option) {
        // 0 is the lamp type CSV, 1 is the project XML and 2 is About. Any other value is ignored.
        switch (option) {
            case 0:
                Analytics.track(new NamedData("Click Update Lamp Type File", null));
                // The flag is set before the picker call, so a permission request in between still
                // knows which picker to reopen.
                isCsvImport = true;
                openFilePicker("text/csv", 2);
                break;
            case 1:
                Analytics.track(new NamedData("Click Import Project", null));
                isXmlImport = true;
                openFilePicker("text/xml", 1);
                break;
            case 2:
                Analytics.track(new NamedData("Click About", null));
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Analytics.track(new NamedData("Click Back On Projects", null));
    }

    /** Shows the message for a failed project delete (1), create (3) or update (2). */
    static void showProjectError(ProjectListActivity activity, int errorCode) {
        // Any code other than 1, 2 or 3 shows nothing and tracks nothing.
        if (errorCode == 1) {
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Project delete failed.");
            Map<String, Object> error = new HashMap<>();
            error.put("Error Message", "Project delete failed.");
            Analytics.track(new NamedData("Project Delete Failed", error));
            return;
        }
        if (errorCode == 3) {
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Project addition failed.");
            Map<String, Object> error = new HashMap<>();
            error.put("Error Message", "Project addition failed.");
            Analytics.track(new NamedData("Project Create Failed", error));
            return;
        }
        if (errorCode == 2) {
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Project data update failed.");
            Map<String, Object> error = new HashMap<>();
            error.put("Error Message", "Project data update failed.");
            Analytics.track(new NamedData("Update Project Failed", error));
        }
    }

    /**
     * Tracks the cancel event, then closes the dialog.
     */
    static void cancelProjectCreation(AlertDialog dialog) {
        Analytics.track(new NamedData("Click Project Create Cancel", null));
        dialog.dismiss();
    }

    /** Validates the entered name and creates the project on a background thread. */
    static void createProject(ProjectListActivity activity, EditText projectNameEditText, AlertDialog dialog) {
        Analytics.track(new NamedData("Click Create", null));
        String projectName = projectNameEditText.getText().toString();
        String trimmedName = projectName.trim();
        // The name is checked after trimming. Example: "   " is empty and rejected; a 50-character
        // name is rejected; 49 characters are accepted.
        if (trimmedName.isEmpty() || trimmedName.length() >= 50) {
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Project name is not valid, enter again.");
            // Only an invalid name clears the field. Both failure paths return before the dialog
            // is dismissed, so it stays open for another try.
            projectNameEditText.setText("");
            Map<String, Object> error = new HashMap<>();
            error.put("Error Message", "Project name is not valid, enter again.");
            Analytics.track(new NamedData("Project Create Failed", error));
            return;
        }
        boolean nameExists = false;
        for (Project existingProject : activity.projectController.projectList) {
            // Duplicates are matched case-insensitively after trimming, so "Park " clashes with
            // "park".
            if (projectName.trim().equalsIgnoreCase(existingProject.getProjectName().trim())) {
                nameExists = true;
                break;
            }
        }
        if (nameExists) {
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Name already exists, enter again.");
            Map<String, Object> error = new HashMap<>();
            error.put("Error Message", "Name already exists, enter again.");
            Analytics.track(new NamedData("Project Create Failed", error));
            return;
        }
        Project project = new Project();
        // The stored name is the text as typed, untrimmed. Trimming is used only for the checks.
        project.setProjectName(projectName);
        ProjectController controller = activity.projectController;
        if (AppConfig.DebugConfig.enabled) {
            Log.i("ProjectController", "createNewProject called");
        }
        ProjectStorage projectStorage = new ProjectStorage(new DataTable(controller.context));
        // The project is added on a worker thread, with the activity as the callback. The dialog
        // closes without waiting for the result.
        new Thread(new AddProjectTask(controller, projectStorage, project, activity)).start();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the UI thread after the shared list changes. It dismisses the loading dialog,
     * switches the empty view, and notifies the adapter only when the list is not empty.
     */
    static void refreshProjectList(ProjectListActivity activity) {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        if (activity.projects.isEmpty()) {
            activity.showEmptyState(true);
            return;
        }
        activity.showEmptyState(false);
        if (activity.projectAdapter != null) {
            activity.projectAdapter.dataObservable.notifyChanged();
        }
    }

    /**
     * Chooses the message by exception type: SecurityException asks for the default file explorer,
     * and any other exception reports a missing file. Request code 2 records a lamp type failure,
     * and any other code records a project import failure.
     */
    static void showFileOpenError(ProjectListActivity activity, Exception e, int requestCode) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            activity.progressDialog = null;
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        String message;
        if (e instanceof SecurityException) {
            message = "Please use default file explorer to import a file.";
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Please use default file explorer to import a file.");
        } else {
            message = "File does not exist. Please try again.";
            SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "File does not exist. Please try again.");
        }
        Map<String, Object> error = new HashMap<>();
        error.put("Error Message", message);
        if (requestCode == 2) {
            Analytics.track(new NamedData("Update Lamp Type File Failed", error));
            return;
        }
        Analytics.track(new NamedData("Import Project Failed", error));
    }

    /**
     * May be called from a worker thread, so the message is shown through a posted Runnable.
     */
    static void postImportError(ProjectListActivity activity, String message) {
        activity.runOnUiThread(new ImportFailureRunnable(activity, message));
    }

    /** Clears the stored lamp type selection when its id is no longer among the lamp types. */
    static void validatePreviousLampTypeSelection(String previousSelection, List<LampType> lampTypes) {
        // The stored selection is comma separated, and its first part is the lamp type id. For
        // "L12,abc" the id compared is "L12".
        String[] selectionParts = previousSelection.split(",");
        boolean found = false;
        for (int i = 0; i < lampTypes.size(); i++) {
            if (lampTypes.get(i).getLampTypeId().equalsIgnoreCase(selectionParts[0])) {
                found = true;
                break;
            }
        }
        // Also cleared when the list is empty, since no id can match.
        if (!found) {
            Analytics.getPreferences().putString("PREVIOUS_LAMP_TYPE_SELECTION", null);
        }
    }

    static void showLampTypeImportSuccess(ProjectListActivity activity) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            activity.progressDialog = null;
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        // After a new table is loaded, the saved selection is checked against the fresh lamp types
        // on a worker thread. A stale selection is then cleared.
        String previousSelection = Analytics.getPreferences().getString("PREVIOUS_LAMP_TYPE_SELECTION");
        if (previousSelection != null) {
            LampTypeController controller = activity.lampTypeController;
            LampTypeSelectionValidator validator = new LampTypeSelectionValidator(previousSelection);
            if (AppConfig.DebugConfig.enabled) {
                Log.i("LampTypeController", "fetching lampList From Database");
            }
            new Thread(new LampTypeFetchTask(controller, validator)).start();
        }
        String fileName = activity.importedFileName;
        Map<String, Object> properties = new HashMap<>();
        properties.put("File Name", fileName);
        // The file name sent with the event may be null when the display name could not be read.
        Analytics.track(new NamedData("Update Lamp Type File Success", properties));
    }

    static void showImportOptions(ProjectListActivity activity, String[] items, Integer[] icons) {
        // The menu is anchored on the import menu view. The activity is the selection listener, so
        // a choice comes back through onOptionSelected.
        new OverflowMenuHelper(Analytics.getSession(), items, icons, activity).show(activity.findViewById(R.id.menu_import));
    }

    static void showLampTypeImportFailure(ProjectListActivity activity) {
        // A finishing or destroyed activity only drops the dialog reference, with no snackbar and
        // no analytics.
        if (activity.isFinishing() || activity.isDestroyed()) {
            activity.progressDialog = null;
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), "Something went wrong. Please try importing again.");
        Map<String, Object> error = new HashMap<>();
        error.put("Error Message", "Something went wrong. Please try importing again.");
        Analytics.track(new NamedData("Update Lamp Type File Failed", error));
    }

    static void showProjectImportFailure(ProjectListActivity activity, String message) {
        // Same guard as the other failure helpers. The message comes from the import error path,
        // so the snackbar and the analytics event show the same text.
        if (activity.isFinishing() || activity.isDestroyed()) {
            activity.progressDialog = null;
            return;
        }
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.project_list_container), message);
        Map<String, Object> error = new HashMap<>();
        error.put("Error Message", message);
        Analytics.track(new NamedData("Import Project Failed", error));
    }
}
