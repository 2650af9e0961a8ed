package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes latitude field touches to EditCabinetFragment.onLatitudeTouch. Its return value decides
 * whether the event is consumed.
 */
final class CabinetLatitudeTouchListener implements View.OnTouchListener
{
	private final EditCabinetFragment fragment;

	public CabinetLatitudeTouchListener(EditCabinetFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Returning true consumes the touch, so the field's own touch handling does not run.
		return EditCabinetFragment.onLatitudeTouch(fragment, event);
	}
}
