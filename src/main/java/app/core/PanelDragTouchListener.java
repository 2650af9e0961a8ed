package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes drag touches to EditCabinetFragment.onPanelDrag. Its return value decides whether the
 * event is consumed.
 */
final class PanelDragTouchListener implements View.OnTouchListener
{
	private final EditCabinetFragment panel;

	public PanelDragTouchListener(EditCabinetFragment panel)
	{
		this.panel = panel;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		return EditCabinetFragment.onLatitudeTouch(panel, event);
	}
}
