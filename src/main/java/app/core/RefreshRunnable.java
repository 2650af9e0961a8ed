/*
 * Starts a ReloadJob for the fragment's loader on a new thread, so the reload stays off the UI
 * thread that runs this.
 */
package app.core;

final class RefreshRunnable implements Runnable
{
	private final AssetListFragment fragment;

	public RefreshRunnable(AssetListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		new Thread(new AssetJobs.ReloadJob(fragment.assetLoader, fragment)).start();
	}
}
