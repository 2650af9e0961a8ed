package app.core;

final class ControllerNameRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	private final String name;

	public ControllerNameRunnable (final StreetlightEditFragment owner, final String name)
	{
		this.owner = owner;
		// Name captured when posted and passed to the fragment when run.
		this.name = name;
	}

	@Override
	public final void run ()
	{
		this.owner.showLampType (this.name);
	}
}
