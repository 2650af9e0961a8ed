package app.core;

final class ControllerUpdateRunnable implements Runnable
{
	private final StreetlightEditFragment owner;

	public ControllerUpdateRunnable (final StreetlightEditFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run ()
	{
		// Posted so the fragment's update runs later rather than inside the current call.
		this.owner.updateProjectAfterSave ();
	}
}
