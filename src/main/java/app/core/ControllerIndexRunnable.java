package app.core;

final class ControllerIndexRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	private final int index;

	public ControllerIndexRunnable (final StreetlightEditFragment owner, final int index)
	{
		this.owner = owner;
		this.index = index;
	}

	@Override
	public final void run ()
	{
		// Index captured when posted and passed to the fragment when run.
		this.owner.showSaveError (this.index);
	}
}
