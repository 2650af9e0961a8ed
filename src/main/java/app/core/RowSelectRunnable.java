package app.core;

// For selecting row in list view
final class RowSelectRunnable implements Runnable
{
	/**
	 * Fragment whose list view is updated when this runs.
	 */
	private final LampTypeFragment holder;
	private final int position;

	@Override
	public final void run ()
	{
		this.holder.listView.setSelection (this.position);
		this.holder.listView.setItemChecked (this.position, true);
	}

	public RowSelectRunnable (final LampTypeFragment holder, final int position)
	{
		this.holder = holder;
		this.position = position;
	}
}
