package app.core;

/**
 * Runs EditCabinetFragment.finishActivity for the given fragment when posted.
 */
final class CabinetFinishRunnable implements Runnable
{
	/**
	 * Holds the fragment strongly until the runnable has run or is dropped.
	 */
	private final EditCabinetFragment fragment;

	public CabinetFinishRunnable(EditCabinetFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void run()
	{
		EditCabinetFragment.finishActivity(fragment);
	}
}
