package app.core;

/**
 * Posted task that shows a save error of the given type on the fragment.
 */
final class StreetlightSaveErrorRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	private final int errorType;

	public StreetlightSaveErrorRunnable (final StreetlightEditFragment owner, final int errorType)
	{
		this.owner = owner;
		this.errorType = errorType;
	}

	@Override
	public final void run ()
	{
		// Error type captured when posted and passed to the fragment when run.
		this.owner.showSaveError (this.errorType);
	}
}
