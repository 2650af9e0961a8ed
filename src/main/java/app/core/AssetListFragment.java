/*
 * Shows a project's assets in a searchable list, lets the user long-press streetlight assets into
 * a multi-selection, and drives the add, edit, delete and lamp-type flows for them. The
 * AssetSelection built in onCreate holds the loaded assets. Load, reload and delete jobs run on
 * their own threads and report back through the callback interfaces this class implements, and
 * small Runnable classes carry that work onto the UI thread. Those runnables copy
 * assetLoader.assets into the fragment's own assets list and rebuild the adapter. onCreateView
 * must run before onResume or any search, because it creates that list and finds listView.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.rensabex.fieldassistant.models.Asset;
import com.rensabex.fieldassistant.models.Project;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import o.AnalyticsTracker.DataTable;
import o.AnalyticsTracker.NamedData;

public class AssetListFragment extends Fragment
		implements View.OnClickListener, AssetSelection.CompleteCallback, SearchView.OnQueryTextListener,
		PopupMenu.OnMenuItemClickListener, AssetAdapter.AssetActionListener, AssetSelection.DeleteCountListener,
		AssetSelection.AssetCallback, AssetSelection.DoneCallback
{
	private static final String TAG = "AssetListFragment";

	/**
	 * Holds the dropdown button used for lamp-type changes. It is hidden when the view is created,
	 * shown once a long-press selects an asset, and hidden again when the count drops to zero or
	 * clearSelection runs.
	 */
	public View selectionBar;
	private TextView itemCountView;
	private SearchListenerHost searchListenerHost;
	private ListView listView;
	public AssetAdapter adapter;
	public AssetSelection assetLoader;
	Activity activity;
	/**
	 * The fragment's unfiltered working copy of the loader's assets, created in onCreateView.
	 * Selection scans and clearSelection walk this list, even while the adapter shows a filtered
	 * subset.
	 */
	public List<Asset> assets;
	/**
	 * Guards the snapshot copies taken in filterAssets.
	 */
	private final Object lock = new Object();

	//region Asset Loading

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Project project = Analytics.getProject();

		// The loader owns the shared asset list and the activity reference that the storage
		// classes and tasks below use.
		assetLoader = new AssetSelection(getActivity(), project);
		AssetSelection loader = assetLoader;
		ProjectLoadCallback callback = new ProjectLoadCallback(this, project);
		CabinetStorage storage = new CabinetStorage(new DataTable(loader.activity));
		// The load runs off the UI thread. ProjectLoadCallback later receives the cabinet check
		// result from it.
		new Thread(new AssetJobs.LoadJob(loader, storage, callback)).start();
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);

		// Kept so callbacks arriving on worker threads can post to the UI thread with
		// runOnUiThread.
		activity = getActivity();

		// The host activity must be a BarcodeListController. Any other host fails immediately with a
		// ClassCastException.
		try
		{
			searchListenerHost = (BarcodeListController)activity;
		}
		catch (ClassCastException e)
		{
			if (BuildConfig.DEBUG) Log.e(TAG, "ClassCastException  :" + e);
			throw new ClassCastException(String.valueOf(activity) + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Registered on every resume so the host's search view feeds this fragment's
		// onQueryTextChange.
		searchListenerHost.setQueryListener(this);

		// Picks up whatever the loader holds now, so any load that finished since the last rebuild
		// appears.
		assets.clear();
		assets.addAll(assetLoader.assets);

		if (assets != null && !assets.isEmpty())
		{
			rebuildAdapter();

			// A carried-over selection mode is dropped when no asset is still flagged, for example
			// after the selected assets were deleted. Otherwise the bar would stay open with zero
			// items.
			if (adapter.selectionMode)
			{
				int selectedCount = 0;
				for (Asset asset : assetLoader.assets)
				{
					if (asset.isSelected())
					{
						selectedCount++;
					}
				}

				if (selectedCount <= 0)
				{
					clearSelection();
				}
			}
		}
	}

	/**
	 * Builds a new adapter over assets and keeps the selection mode and count across the rebuild.
	 * The count survives only while in selection mode: mode true with count 2 keeps 2, and mode
	 * false always gives 0. On the first call the adapter is null, so the result is mode false and
	 * count 0.
	 */
	final void rebuildAdapter()
	{
		//Has to rebuild the adapter with latest asset list, but also needs to retain the selection states
		boolean isSelectionMode = adapter != null && adapter.selectionMode;
		int currentSelectedCount = adapter != null ? adapter.selectedCount : 0;
		adapter = new AssetAdapter(getActivity(), assets, this);
		adapter.selectedCount = currentSelectedCount;
		adapter.selectionMode = isSelectionMode;
		if(!isSelectionMode) {
			adapter.selectedCount = 0;
		}
		listView.setAdapter(adapter);
	}

	@Override
	public final void onError(int errorCode) {
		if (errorCode == AssetListFragment.Error.LAMP_TYPE_FILE_ERROR) {
			SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.list_detail_container), "Failed to update the lamp type.");

			Map<String,Object> params = new HashMap<>();
			params.put("Error Message", "Failed to update the lamp type.");
			Analytics.track(new NamedData("Update Lamp Type File Failed", params));
		}
		else if (errorCode == AssetListFragment.Error.NO_ASSET_SELECTED) {
			SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.list_detail_container), "No Asset selected");

			Map<String,Object> params = new HashMap<>();
			params.put("Error Message", "No Asset selected");
			Analytics.track(new NamedData("Update Lamp Type File Failed", params));
		}
	}

	/**
	 * Codes passed to onError from this fragment and from the lamp-type update path.
	 */
	private static final class Error
	{
		static final int LAMP_TYPE_FILE_ERROR = 11;
		static final int NO_ASSET_SELECTED = 12;
	}

	@Override
	public final void onDone()
	{
		activity.runOnUiThread(new RefreshRunnable(this));
	}

	//endregion

	//region View Creation

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_asset_list, container, false);

		final View addStreetlightButton = view.findViewById(R.id.bottom_sheet_add_streetllight_button);
		addStreetlightButton.setOnClickListener(this);

		selectionBar = view.findViewById(R.id.list_selection_bar);

		itemCountView = view.findViewById(R.id.count_text_view);

		final View deleteButton = view.findViewById(R.id.delete_button);
		deleteButton.setOnClickListener(this);

		final View moreButton = view.findViewById(R.id.dropdown_button);
		moreButton.setOnClickListener(this);

		// The bar starts hidden until a long-press selects something.
		selectionBar.setVisibility(View.GONE);

		// Created here rather than in onCreate, so every callback that touches assets depends on
		// the view having been created.
		assets = new ArrayList<>();
		listView = view.findViewById(R.id.asset_list);
		listView.setLongClickable(true);

		return view;
	}

	@Override
	public final boolean onQueryTextChange(String query)
	{
		assets.clear();
		assets.addAll(assetLoader.assets);

		final List<Asset> filteredAssets = filterAssets(query);

		boolean isSelectionMode = adapter.selectionMode;
		int currentSelectedCount = adapter.selectedCount;
		adapter = new AssetAdapter(getActivity(), filteredAssets, this);
		adapter.selectedCount = currentSelectedCount;
		adapter.selectionMode = isSelectionMode;
		if(!isSelectionMode) {
			adapter.selectedCount = 0;
		}
		listView.setAdapter(adapter);

		return false;
	}

	/**
	 * Matches case-insensitively against each asset's toString(). For example, the query "Lamp"
	 * matches "North Road Lamp" because both are lowercased before the contains test. A null or
	 * empty query returns every asset. Each path returns a new list, so the adapter never shares
	 * the fragment's assets list.
	 */
	private List<Asset> filterAssets(String query)
	{
		ArrayList copy;
		synchronized (lock)
		{
			copy = new ArrayList<>(assets);
		}
		List<Asset> filteredAssets = copy;

		if (query != null && query.length() != 0)
		{
			query = query.toLowerCase();

			synchronized (lock)
			{
				copy = new ArrayList<>(filteredAssets);
			}
			filteredAssets = copy;

			final List<Asset> newValues = new ArrayList<>();

			for (Asset item : filteredAssets)
			{
				String itemString = item.toString().toLowerCase();
				if (itemString.contains(query))
				{
					newValues.add(item);
				}
				else
				{
					// Split the string into words and check whether any starts with the query
					String[] words = itemString.split(" ");

					for (String word : words)
					{
						if (word.startsWith(query))
						{
							newValues.add(item);
							break;
						}
					}
				}
			}

			return newValues;
		}

		synchronized (lock)
		{
			copy = new ArrayList<>(filteredAssets);
		}
		return copy;
	}

	//endregion

	//region Asset deletion

	@Override
	public void onClick(View view)
	{
		// Handles the bottom-sheet, selection-bar and delete-dialog buttons. The dialog buttons
		// route back here because this fragment is set as their listener when the dialog is built.
		switch (view.getId())
		{
			case R.id.bottom_sheet_add_streetllight_button:
			{
				Analytics.track(new NamedData("Click  Add Streetlight", null));

				Intent intent = new Intent(getActivity(), AssetEditActivity.class);
				intent.putExtra("asset_type", Asset.AssetType.RF_NODE);
				// Request code 500 triggers a reload in onActivityResult when the editor returns
				// RESULT_OK.
				startActivityForResult(intent, 500);

				if (getActivity() != null)
				{
					getActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
				}
				break;
			}
			case R.id.delete_button:
			{
				Analytics.track(new NamedData("Click Delete Assets", null));

				final View dialogView = View.inflate(getActivity(), R.layout.dialog_asset_delete, null);
				// Kept in a field so the dialog's cancel and delete cases, which arrive as later
				// clicks, can dismiss it.
				dialog = DialogFactory.createDialog(getActivity(), dialogView);
				dialogView.findViewById(R.id.deletion_cancel_button).setOnClickListener(this);
				dialogView.findViewById(R.id.deletion_delete_button).setOnClickListener(this);
				break;
			}
			case R.id.deletion_cancel_button:
			{
				Analytics.track(new NamedData("Click Asset Delete Cancel", null));
				if (dialog != null) dialog.dismiss();
				break;
			}
			case R.id.deletion_delete_button:
			{
				Analytics.track(new NamedData("Click Delete Assets", null));
				AssetSelection loader = assetLoader;
				RfNodeStorage storage = new RfNodeStorage(new DataTable(loader.activity));
				// Deletion runs off the UI thread. The deleted count arrives through onDeleted and
				// completion through onComplete.
				new Thread(new AssetDeleteJob(loader, storage, this)).start();
				// The dialog is set by then, because the delete button exists only in the dialog
				// view created in the delete_button case.
				dialog.dismiss();
				break;
			}
			case R.id.dropdown_button:
			{
				View anchor = selectionBar.findViewById(R.id.dropdown_button);
				PopupMenu popup = new PopupMenu(getActivity(), anchor);
				popup.setOnMenuItemClickListener(this);
				// The lamp-type menu is added only when every selected asset is a streetlight. For
				// a mixed selection or no selection, no items are inflated.
				if(getSelectionMode() == SelectionMode.STREETLIGHT) {
					popup.getMenuInflater().inflate(R.menu.menu_lamp_type, popup.getMenu());
				}

				popup.show();
				break;
			}

			default:
				break;
		}
	}

	private AlertDialog dialog;

	@Override
	public final void onDeleted(int deleteCount)
	{
		if (activity != null && !activity.isFinishing())
		{
			activity.runOnUiThread(new DeletedCountRunnable(this, deleteCount));
		}
	}

	@Override
	public final void onComplete()
	{
		if (activity != null)
		{
			activity.runOnUiThread(new ListRefreshRunnable(this));
		}
	}

	//endregion

	//region Asset Row Selection

	public final void clearSelection() {
		adapter.selectionMode = false;
		adapter.selectedCount = 0;
		selectionBar.setVisibility(View.GONE);

		for (Asset asset : assets) {
			asset.setSelected(false);
		}

		adapter.notifyDataSetChanged();
	}
	/**
	 * Scans the selected assets and returns MIXED as soon as both an RF_NODE and another type have
	 * been seen. It returns STREETLIGHT when only RF_NODE assets are selected, and NONE otherwise.
	 * For example, {RF_NODE, CABINET} gives MIXED, {RF_NODE} gives STREETLIGHT, and {CABINET}
	 * gives NONE.
	 */
	private int getSelectionMode() {
		boolean cabinetFound = false;
		boolean streetlightFound = false;
		for (Asset asset : assets){
			if(asset.isSelected()){
				if (asset.getAssetType() == Asset.AssetType.RF_NODE){
					streetlightFound = true;
				}
				else {
					cabinetFound = true;
				}
				//shortcircuit
				if(cabinetFound && streetlightFound){
					return SelectionMode.MIXED;
				}
			}
		}
		if (streetlightFound){
			return SelectionMode.STREETLIGHT;
		}
		else{
			return SelectionMode.NONE;
		}
	}

	static final class SelectionMode{
		protected SelectionMode() {}
		public static final int NONE = 1;
		public static final int STREETLIGHT = 2;
		public static final int MIXED = 3;
		/**
		 * values() hands out a clone, so callers cannot alter this array.
		 */
		private static final int[] MODES =
				{
						NONE,
						STREETLIGHT,
						MIXED
				};

		public static int[] values() {
			return MODES.clone();
		}

	}
	//endregion

	@Override
	public final void onAssetClick(Asset asset)
	{
		// Opens the editor with the asset's id and type. Request code 600 triggers a reload in
		// onActivityResult when the editor returns RESULT_OK.
		if (asset.getAssetType() == Asset.AssetType.CABINET)
		{
			Analytics.track(new NamedData("Click Cabinet", null));
		}
		else
		{
			Analytics.track(new NamedData("Click Streetlight", null));
		}

		int assetId = asset.getId();
		Asset.AssetType assetType = asset.getAssetType();
		Intent intent = new Intent(getActivity(), AssetEditActivity.class);
		intent.putExtra("asset_id", assetId);
		intent.putExtra("asset_type", assetType);
		startActivityForResult(intent, 600);

		if (getActivity() != null)
		{
			getActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_animation);
		}
	}

	@Override
	public final void onSelectionChanged()
	{
		// For example, a count of 3 shows "3 Items".
		itemCountView.setText(String.valueOf(adapter.selectedCount) + " Items");
	}

	@Override
	public final boolean onAssetLongClick(Asset asset) {
		// Only RF_NODE assets can be selected. A long-press on any other type is reported as
		// handled but changes nothing.
		if (!asset.getAssetType().equals(Asset.AssetType.RF_NODE)){
			return true;
		}

		if(!adapter.selectionMode) {
			adapter.selectionMode = true;
		}
		// Toggles the asset's flag and adjusts the count to match. For example, at count 1,
		// long-pressing the selected asset drops the count to 0 and hides the bar. selectionMode
		// stays on at zero, and onResume turns it off when no asset is flagged.
		asset.setSelected(!asset.isSelected());

		if (asset.isSelected()) {
			adapter.selectedCount++;
			if (adapter.selectedCount > 0) {
				selectionBar.setVisibility(View.VISIBLE);
			}
		}
		else {
			adapter.selectedCount--;
			if (adapter.selectedCount <= 0) {
				selectionBar.setVisibility(View.GONE);
			}
		}

		// The dropdown visibility and the count label are updated before the rows redraw with the
		// new flags.
		onAfterSelectionChange();
		onSelectionChanged();
		adapter.notifyDataSetChanged();

		return true;
	}

	@Override
	public final void onAfterSelectionChange(){
		// The dropdown shows only when the selection is all streetlights, and is hidden for NONE
		// and MIXED. Nothing happens before the fragment's view exists.
		if(getSelectionMode() == SelectionMode.STREETLIGHT){
			View v = getView();
			if(v != null){
				ImageView button = v.findViewById(R.id.dropdown_button);
				button.setVisibility(View.VISIBLE);
				selectionBar.invalidate();
			}
		}
		else if(getSelectionMode() == SelectionMode.NONE){
			View v = getView();
			if(v != null){
				ImageView button = v.findViewById(R.id.dropdown_button);
				button.setVisibility(View.GONE);
				selectionBar.invalidate();
			}
		}
		else if(getSelectionMode() == SelectionMode.MIXED){
			View v = getView();
			if(v != null){
				ImageView button = v.findViewById(R.id.dropdown_button);
				button.setVisibility(View.GONE);
				selectionBar.invalidate();
			}
		}
	}

	@Override
	public final void onSelectionStarted() {
		selectionBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSelectionEnded() {
		selectionBar.setVisibility(View.GONE);
	}

	/**
	 * Implemented by the host activity, which receives this fragment as its search view's query
	 * listener.
	 */
	public interface SearchListenerHost
	{
		void setQueryListener(SearchView.OnQueryTextListener listener);
	}

    @Override
    public boolean onMenuItemClick(MenuItem item) {
		if (item.getItemId() == R.id.change_lamp_type) {
			Analytics.track(new NamedData("Click Set Lamp Type", null));
			Intent intent = new Intent(getActivity(), LampHostActivity.class);

			// Request code 0 routes the picker's result to the lamp-type branch of
			// onActivityResult.
			startActivityForResult(intent, 0);
            return true;
        }
		else{
			return false;
		}

    }
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A RESULT_OK from the lamp picker applies the returned lamp id to the loader's selected
		// assets. A RESULT_OK from the add (500) or edit (600) editor reloads the list on a worker
		// thread. Other results are ignored.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			final String lampTypeId = data.getStringExtra("selected_lamp_id");
			if(lampTypeId != null && !lampTypeId.isEmpty()) {
				AssetSelection loader = assetLoader;
				if (lampTypeId == null || lampTypeId.isEmpty()) {
					throw new IllegalArgumentException("lampTypeId should not be null or empty.");
				}
				// Read from the loader's list rather than the fragment's copy. An empty selection
				// shows the "No Asset selected" error instead of starting the task.
				ArrayList<Asset> selectedAssets = loader.getSelectedAssets();
				if (selectedAssets.isEmpty()) {
					onError(Error.NO_ASSET_SELECTED);
					return;
				}
				new LampTypeUpdateTask(new WeakReference<>(loader.activity), selectedAssets, loader, this, lampTypeId).execute();
			}
		}
		else if ((requestCode == 500
				|| requestCode == 600)
            && resultCode == Activity.RESULT_OK)
		{
			new Thread(new AssetJobs.ReloadJob(assetLoader, this)).start();
		}
	}
}
