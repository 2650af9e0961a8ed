package app.core;

import java.util.List;

final class ControllerListRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	/**
	 * Raw list handed to the fragment as is when the task runs.
	 */
	private final List items;

	public ControllerListRunnable (final StreetlightEditFragment owner, final List items)
	{
		this.owner = owner;
		this.items = items;
	}

	@Override
	public final void run ()
	{
		// The list captured at construction is passed, not one read at run time.
		this.owner.suggestNextName (this.items);
	}
}
