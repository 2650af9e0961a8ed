package app.core;

/**
 * Runs EditCabinetFragment.showPanel for the given panel when posted.
 */
final class PanelShowRunnable implements Runnable
{
	private final EditCabinetFragment panel;

	public PanelShowRunnable(EditCabinetFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public final void run()
	{
		EditCabinetFragment.finishActivity(panel);
	}
}
