/*
 * Pushes a LampTypeFragment's lampTypes into its adapter and then restores which row is checked. A
 * selectedLampId that begins with '/' selects the first item. Any other id is compared
 * case-insensitively with each lamp type's id to find its row. With no id, the fragment's previous
 * selection index is used unless it is -1. Each selection is posted to the UI thread only while
 * the fragment still has an activity.
 */
package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.LampType;

final class LampTypeListUpdateRunnable implements Runnable
{
	private static final String TAG = "LampTypeFragment";

	private final LampTypeFragment fragment;

	public LampTypeListUpdateRunnable(LampTypeFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		// Nothing is updated until the fragment has created its adapter.
		if (fragment.adapter == null) return;

		fragment.adapter.lampTypes = fragment.lampTypes;
		fragment.adapter.notifyDataSetChanged();
		if(fragment.selectedLampId != null){
			if(fragment.selectedLampId.charAt(0) == '/'){
				if (fragment.getActivity() != null)
				{
					fragment.getActivity().runOnUiThread(new FirstItemSelector(fragment));
				}
				return;

			}else {
				// The count stops at the matching row, so a match at index 2 yields 2. With no
				// match it ends at the list size.
				int selection = 0;
				String selectId = fragment.selectedLampId;
				for (LampType lt : fragment.lampTypes) {
					if (BuildConfig.DEBUG) Log.i(TAG, "Compare" + lt.getLampTypeId() + ":" + selectId);

					if (lt.getLampTypeId().equalsIgnoreCase(selectId)) {
						break;
					}
					selection++;
				}

				if (fragment.getActivity() != null) {
					fragment.getActivity().runOnUiThread(new LampTypeSelectRunnable(fragment, selection));
				}
				return;

			}

		}else{
			int currentRow = fragment.findPreviousSelectionIndex();
			if(currentRow != -1){
				if(fragment.getActivity() != null) {
					fragment.getActivity().runOnUiThread(new RowSelectRunnable(fragment, currentRow));
				}
			}
		}
	}
}
