/*
 * Deferred call that, when run, hands the stored name list (held by reference) to the fragment's
 * suggestNextName.
 */
package app.core;

import java.util.List;

final class NextNameRunnable implements Runnable
{
	private final StreetlightEditFragment owner;
	private final List names;

	public NextNameRunnable (final StreetlightEditFragment owner, final List names)
	{
		this.owner = owner;
		this.names = names;
	}

	@Override
	public final void run ()
	{
		this.owner.suggestNextName (this.names);
	}
}
