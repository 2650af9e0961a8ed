/*
 * Deferred call: running it hands the name captured at construction to the fragment's showLampType
 * method.
 */
package app.core;

final class LampTypeLabelRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	private final String name;

	public LampTypeLabelRunnable (final StreetlightEditFragment owner, final String name)
	{
		this.owner = owner;
		this.name = name;
	}

	@Override
	public final void run ()
	{
		this.owner.showLampType (this.name);
	}
}
