/*
 * Touch listener that hands each motion event to the streetlight edit fragment and returns that
 * fragment's answer, so the fragment decides whether the touch is consumed.
 */
package app.core;

import android.view.MotionEvent;
import android.view.View;

final class ForwardingTouchListener
implements View.OnTouchListener {
    private final StreetlightEditFragment fragment;

    public ForwardingTouchListener(StreetlightEditFragment streetlightEditFragment) {
        this.fragment = streetlightEditFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return this.fragment.onLongitudeTouched(motionEvent);
    }
}
