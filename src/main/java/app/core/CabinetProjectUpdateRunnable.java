package app.core;

/**
 * Runs EditCabinetFragment.updateProject for the given fragment when posted.
 */
final class CabinetProjectUpdateRunnable implements Runnable
{
	private final EditCabinetFragment fragment;

	public CabinetProjectUpdateRunnable(EditCabinetFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		// Only the fragment is captured; updateProject reads its state when this runs, not when
		// posted.
		EditCabinetFragment.updateProject(fragment);
	}
}
