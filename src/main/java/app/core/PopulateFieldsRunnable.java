package app.core;

/**
 * Holds only the fragment, so field values are read when the task runs, not captured.
 */
final class PopulateFieldsRunnable implements Runnable
{
	private final StreetlightEditFragment owner;

	public PopulateFieldsRunnable (final StreetlightEditFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run ()
	{
		// Posted so the fragment's fields are filled later, on the scheduler's thread.
		this.owner.populateFields ();
	}
}
