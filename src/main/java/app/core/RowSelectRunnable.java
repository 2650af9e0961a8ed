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
		// The list index is one higher than position, so position 0 selects list row 1.
		this.holder.listView.setSelection (this.position + 1);
		// Checking the same shifted row keeps selection and checked state in step.
		this.holder.listView.setItemChecked (this.position + 1, true);
	}

	public RowSelectRunnable (final LampTypeFragment holder, final int position)
	{
		this.holder = holder;
		this.position = position;
	}
}
