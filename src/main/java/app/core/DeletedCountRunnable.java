/*
 * Runs on the UI thread after a deletion finishes. It shows how many assets were removed, for
 * example "3 asset(s) deleted.", clears the selection, and starts a background reload of the list.
 */
package app.core;

final class DeletedCountRunnable implements Runnable
{
	private final AssetListFragment fragment;
	private final int count;

	public DeletedCountRunnable(AssetListFragment fragment, int count)
	{
		this.fragment = fragment;
		this.count = count;
	}

	@Override
	public final void run()
	{
		SnackbarHelper.showSnackbar(fragment.getActivity(), fragment.getActivity().findViewById(R.id.list_detail_container), String.valueOf(count) + " asset(s) deleted.");

		fragment.clearSelection();
		new Thread(new AssetJobs.ReloadJob(fragment.assetLoader, fragment)).start();
	}
}
