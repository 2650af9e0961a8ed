package app.core;

import android.view.MotionEvent;
import android.view.View;

/**
 * Passes longitude field touches to EditCabinetFragment.onLongitudeTouch. Its return value decides
 * whether the event is consumed.
 */
final class CabinetLongitudeTouchListener implements View.OnTouchListener
{
	private final EditCabinetFragment fragment;

	public CabinetLongitudeTouchListener(EditCabinetFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event)
	{
		// Returning true consumes the touch, so the field's own touch handling does not run.
		return EditCabinetFragment.onLongitudeTouch(fragment, event);
	}
}
