package app.core;

/**
 * Runs EditCabinetFragment.hidePanel for the given panel when posted.
 */
final class PanelHideRunnable implements Runnable
{
	private final EditCabinetFragment panel;

	public PanelHideRunnable(EditCabinetFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public final void run()
	{
		EditCabinetFragment.updateProject(panel);
	}
}
