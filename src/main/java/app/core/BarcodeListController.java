package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import java.io.FileNotFoundException;

/**
 * Hosts the asset list of the current project: its search field filters the list, its choice list
 * exports the project, and its close and back controls return to the project list.
 */
public class BarcodeListController extends GuardedActivity
        implements AssetListFragment.SearchListenerHost, OverflowMenuHelper.OptionSelectListener {

    private SearchView searchView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_asset_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        // The action bar is set up only when the toolbar installed one.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setup();
        }
        toolbar.setNavigationIcon(R.drawable.ic_back);
        // The title set next needs Analytics' current project set before this screen opens. The
        // navigation icon and onBackPressed share the ClickHandler path.
        toolbar.setNavigationOnClickListener(new ClickHandler(new Navigation(this)));
        ((TextView) findViewById(R.id.toolbar_title)).setText(Analytics.getCurrentProject().getProjectName());
        searchView = findViewById(R.id.asset_search);
        searchView.setOnCloseListener(new SearchCloseListener(this));
        findViewById(R.id.asset_list_close).setOnClickListener(new CloseClickListener(this));
        // Holds one icon, matching the single option that onOptionSelected handles.
        Integer[] icons = {R.drawable.ic_export_project};
        findViewById(R.id.asset_list_options).setOnClickListener(
                new ItemClickListener(this, getResources().getStringArray(R.array.asset_list_options), icons));
        // Added only on a fresh start; after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second list.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.list_detail_container, new AssetListFragment()).commit();
        }
    }

    @Override
    public void setQueryListener(SearchView.OnQueryTextListener listener) {
        // Until a listener is set here, typing in the search field filters nothing.
        searchView.setOnQueryTextListener(listener);
    }

    @Override
    public void onBackPressed() {
        // Posted rather than run directly, the same way a navigation click goes back.
        runOnUiThread(new BackNavigationRunnable(new ClickHandler(new Navigation(this))));
    }

    /** The choice list offers one option, the export of the project. */
    @Override
    public void onOptionSelected(int position) {
        // The position is ignored: every choice exports the project.
        new ExportTask(this).execute();
    }

    static boolean onSearchClose(BarcodeListController controller) {
        // Returning false lets the SearchView carry out its default close behaviour.
        return false;
    }

    static void handleClose(BarcodeListController controller) {
        controller.finish();
    }

    static void onItemClicked(BarcodeListController controller, String[] labels, Integer[] icons) {
        new OverflowMenuHelper(controller, labels, icons, controller).show(controller.findViewById(R.id.asset_list_options));
    }

    static void navigateBack(BarcodeListController controller) {
        // Back and close both just finish this screen.
        controller.finish();
    }

    /** The screen that the back controls lead away from. */
    static final class Navigation {
        final BarcodeListController controller;

        Navigation(BarcodeListController controller) {
            this.controller = controller;
        }
    }

    /** A back click or press: the way back is posted, to run once the click is handled. */
    static final class ClickHandler implements View.OnClickListener {
        final Navigation owner;

        ClickHandler(Navigation owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(View view) {
            owner.controller.runOnUiThread(new BackNavigationRunnable(this));
        }
    }

    /**
     * Writes the current project to its XML file off the UI thread and tells the user where, or
     * why not. Without a network the export is not made.
     */
    static final class ExportTask extends AsyncTask<Void, Void, String> {
        final BarcodeListController activity;

        ExportTask(BarcodeListController activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Checked on the background thread; the error goes through runOnUiThread because views
            // may only be touched on the UI thread.
            NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                activity.runOnUiThread(new NetworkErrorRunnable(this));
                // Null tells onPostExecute that nothing more needs showing.
                return null;
            }
            try {
                String fileName = ProjectFileManager.exportProjectXml(Analytics.getCurrentProject());
                // A null file name means the export failed without an exception.
                return fileName == null ? "Project export failed." : "Project exported to FieldAssistantProjectFiles/" + fileName;
            } catch (ProjectConverter.ConversionException | FileNotFoundException e) {
                // Conversion and file errors reach the user as their own messages.
                return e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String message) {
            if (message != null) {
                SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.list_detail_container), message);
            }
        }
    }
}
