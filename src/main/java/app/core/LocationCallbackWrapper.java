/*
 * Adapts location callbacks onto a ListenerHolder: each location result or availability change is
 * wrapped in a notifier and passed to the holder. release clears the holder.
 */
package app.core;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

final class LocationCallbackWrapper extends LocationCallbackBase {
  private final ListenerHolder<FusedLocationListener> holder;
  @Override public final void onLocationResult(LocationResult result) {
    holder.notifyListener(new LocationResultNotifier(this, result));
  }
  LocationCallbackWrapper(ListenerHolder<FusedLocationListener> holder) {
    this.holder = holder;
  }
  /**
   * Synchronized on this wrapper, so that two releases never clear the holder at the same time.
   */
  public final synchronized void release() {
    holder.clear();
  }
  @Override public final void onLocationAvailability(LocationAvailability availability) {
    holder.notifyListener(new LocationAvailabilityNotifier(this, availability));
  }
}
