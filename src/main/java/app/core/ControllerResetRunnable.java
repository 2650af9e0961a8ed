package app.core;

final class ControllerResetRunnable implements Runnable
{
	private final StreetlightEditFragment owner;

	public ControllerResetRunnable (final StreetlightEditFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run ()
	{
		// Posted so the fragment's reset runs later, on the scheduler's thread.
		this.owner.populateFields ();
	}
}
