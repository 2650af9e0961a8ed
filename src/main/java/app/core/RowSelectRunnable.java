/*
 * Deferred call that moves the fragment's list view to the stored row position and then marks that
 * same row as checked.
 */
package app.core;

// For selecting row in list view
final class RowSelectRunnable implements Runnable
{
	private final LampTypeFragment fragment;
	private final int position;

	@Override
	public final void run ()
	{
		this.fragment.listView.setSelection (this.position);
		this.fragment.listView.setItemChecked (this.position, true);
	}

	public RowSelectRunnable (final LampTypeFragment fragment, final int position)
	{
		this.fragment = fragment;
		this.position = position;
	}
}
