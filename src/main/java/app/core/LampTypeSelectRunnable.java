package app.core;

/**
 * Scrolls to the row and marks it checked. It must run on the UI thread.
 */
final class LampTypeSelectRunnable implements Runnable
{
	private final LampTypeFragment task;
	private final int position;

	public LampTypeSelectRunnable(LampTypeFragment task, int position)
	{
		this.task = task;
		this.position = position;
	}

	@Override public void run()
	{
		task.listView.setSelection(position);
		task.listView.setItemChecked(position, true);
	}
}
