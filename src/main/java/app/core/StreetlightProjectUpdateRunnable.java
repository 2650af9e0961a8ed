/*
 * Deferred call that, when run, makes the fragment call updateProjectAfterSave.
 */
package app.core;

final class StreetlightProjectUpdateRunnable implements Runnable
{
	private final StreetlightEditFragment owner;

	public StreetlightProjectUpdateRunnable (final StreetlightEditFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final void run ()
	{
		this.owner.updateProjectAfterSave ();
	}
}
