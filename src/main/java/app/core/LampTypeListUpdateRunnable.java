package app.core;

import android.util.Log;

import com.rensabex.fieldassistant.models.LampType;

/**
 * Pushes the fragment's lamp types into its adapter, then chooses which row to mark. An id
 * starting with '/' selects the first item.
 */
final class LampTypeListUpdateRunnable implements Runnable
{
	private static final String TAG = "LampTypeFragment";

	private final LampTypeFragment task;

	public LampTypeListUpdateRunnable(LampTypeFragment task)
	{
		this.task = task;
	}

	@Override
	public final void run()
	{
		// Nothing can be updated before the adapter exists.
		if (task.adapter == null) return;

		task.adapter.lampTypes = task.lampTypes;
		task.adapter.notifyDataSetChanged();
		if(task.selectedLampId != null){
			if(task.selectedLampId.charAt(0) == '/'){
				if (task.getActivity() != null)
				{
					task.getActivity().runOnUiThread(new FirstItemSelector(task));
				}
				return;

			}else {
				// The count stops at the matching row, so a match at index 2 yields 2. With no
				// match it ends at the list size.
				int selection = 0;
				String selectId = task.selectedLampId;
				for (LampType lt : task.lampTypes) {
					String comperstion = "Compare" + lt.getLampTypeId() + ":" + selectId;
					if (BuildConfig.DEBUG) Log.i(TAG, comperstion);

					if (lt.getLampTypeId().equalsIgnoreCase(selectId)) {
						break;
					}
					selection++;
				}

				if (task.getActivity() != null) {
					task.getActivity().runOnUiThread(new LampTypeSelectRunnable(task, selection));
				}
				return;

			}

		}else{
			// Without a selected id, the earlier selection is restored. A value of -1 means there
			// is none.
			int currentRow = task.findPreviousSelectionIndex();
			if(currentRow != -1){
				if(task.getActivity() != null) {
					task.getActivity().runOnUiThread(new RowSelectRunnable(task, currentRow));
				}
			}
		}
	}
}
