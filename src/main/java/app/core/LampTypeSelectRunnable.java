/*
 * Scrolls the fragment's list to one row and marks that row checked. LampTypeListUpdateRunnable
 * posts it to the UI thread.
 */
package app.core;

final class LampTypeSelectRunnable implements Runnable
{
	private final LampTypeFragment fragment;
	private final int position;

	public LampTypeSelectRunnable(LampTypeFragment fragment, int position)
	{
		this.fragment = fragment;
		this.position = position;
	}

	@Override public void run()
	{
		fragment.listView.setSelection(position);
		fragment.listView.setItemChecked(position, true);
	}
}
