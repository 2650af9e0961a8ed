/*
 * Location listener that wraps each new fix, together with this listener, in a notifier and passes
 * it to the held listener holder, synchronized on this listener.
 */
package app.core;

import android.location.Location;

final class LocationListenerImpl extends LocationListenerBase {
    private ListenerHolder<CallbackItem> callbacks;

    LocationListenerImpl(ListenerHolder<CallbackItem> callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public final synchronized void onLocationChanged(Location location) {
        this.callbacks.notifyListener(new LocationNotifier(this, location));
    }
}
