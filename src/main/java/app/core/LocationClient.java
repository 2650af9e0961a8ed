/*
 * Location API client built on ApiBase. requestLocationUpdates wraps the listener in a
 * ListenerHolder and schedules a register call paired with a remove call keyed by that holder.
 * removeLocationUpdates unregisters by a key built from the listener and its type name, then maps
 * the outcome to Task<Void>. StatusCallback completes a task from a Status result.
 */
package app.core;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;

import o.AnalyticsTracker;
import o.Result;

public final class LocationClient extends ApiBase<Object> {
  /** Requests location updates using the given {@code LocationRequest}. */
  public final Task<Void> requestLocationUpdates(LocationRequest locationRequest, FusedLocationListener listener) {
    // The request is converted before the null checks, so a null listener still fails with
    // NullPointerException only after this conversion.
    LocationRequestInternal request = LocationRequestInternal.fromLocationRequest(locationRequest);
    Looper looper = Loopers.ensureLooper(null);
    String listenerType = FusedLocationListener.class.getSimpleName();
    if (listener == null) throw new NullPointerException("Listener must not be null");
    if (looper == null) throw new NullPointerException("Looper must not be null");
    if (listenerType == null) throw new NullPointerException("Listener type must not be null");
    // The holder keeps the looper, the listener and the type name together, and its key is what
    // the paired remove call uses.
    ListenerHolder<FusedLocationListener> holder = new ListenerHolder<FusedLocationListener>(looper, listener, listenerType);
    // The holder is passed twice: once as the holder and once as a further argument of the
    // register call.
    RequestCall call = new RequestCall(this, holder, request, holder);
    RemoveCall removeTask = new RemoveCall(this, holder.key);
    // The register call and its matching remove call go to scheduleTask together.
    return scheduleTask(call, removeTask);
  }

  /** Removes the location updates registered with the given listener. */
  public final Task<Void> removeLocationUpdates(FusedLocationListener listener) {
    String listenerType = FusedLocationListener.class.getSimpleName();
    if (listener == null) throw new NullPointerException("Listener must not be null");
    if (listenerType == null) throw new NullPointerException("Listener type must not be null");
    // getSimpleName on a named class is never empty, so this check and the null check above do not
    // throw for FusedLocationListener.
    if (TextUtils.isEmpty(listenerType)) throw new IllegalArgumentException("Listener type must not be empty");
    // The key is built from the same listener and type-name pair used at registration, and
    // TaskResultConverter adapts the unregister task to the Task<Void> return type.
    return doUnregisterListener(new ListenerHolder.ListenerKey(listener, listenerType)).continueWith(new TaskResultConverter());
  }

  /** Creates a callback for the given client that reports to the given completion holder. */
  static ServiceCallback createCallback(LocationClient client, AnalyticsTracker.CompletionSource holder) {
    return new TaskCompletionCallback(client, holder);
  }

  public LocationClient(Context context) {
    // Passes null options together with a converter that turns statuses into exceptions.
    super(context, LocationApis.API, null, new AnalyticsTracker.StatusExceptionConverter());
  }

  /**
   * Completes a Void task from a Status result: a success sets a null result, and anything else
   * fails the task.
   */
  static final class StatusCallback extends ResultCallback {
    private final AnalyticsTracker.CompletionSource<Void> completionSource;
    @Override public final void onResult(Result result) {
      Status status = result.getStatus();
      boolean success = status.statusCode <= 0; // non-positive status codes mean success
      // For example, status code 0 completes the task with null, while code 8 fails it with an
      // ApiException that carries that status.
      if (success) {
        completionSource.task.setResult(null);
        return;
      }
      ApiException exception = new ApiException(status);
      completionSource.task.setException(exception);
    }
    public StatusCallback(AnalyticsTracker.CompletionSource<Void> completionSource) {
      this.completionSource = completionSource;
    }
  }
}
