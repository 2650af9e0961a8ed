/*
 * Touch handler that hands each touch event to the fragment's onLatitudeTouched and returns its
 * result, which tells Android whether the event was consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

// Forwards touch events to the fragment
final class StreetlightLatitudeTouchListener implements View.OnTouchListener
{
	private final StreetlightEditFragment owner;

	public StreetlightLatitudeTouchListener (final StreetlightEditFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public final boolean onTouch (final View view, final MotionEvent e)
	{
		return this.owner.onLatitudeTouched (e);
	}
}
