package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes touches to EditCabinetFragment.onPanelTouch. Its return value decides whether the event
 * is consumed.
 */
final class PanelTouchListener implements View.OnTouchListener
{
	private final EditCabinetFragment panel;

	public PanelTouchListener(EditCabinetFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		return EditCabinetFragment.onLongitudeTouch(panel, event);
	}
}
