/*
 * Refills the fragment's assets from the loader's current list and rebuilds the adapter, keeping
 * the selection mode.
 */
package app.core;

final class ListRefreshRunnable implements Runnable
{
	private final AssetListFragment fragment;

	public ListRefreshRunnable(AssetListFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		fragment.assets.clear();
		fragment.assets.addAll(fragment.assetLoader.assets);
		fragment.rebuildAdapter();
	}
}
