/*
 * Builds a LocationServiceClient for the framework. Null options become ConfigFlags.DEFAULT, and
 * non-null options must be ConfigFlags, or the cast throws ClassCastException.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class LocationClientFactory extends ApiFramework.ClientFactory {
  @Override public final ApiFramework.ApiClient createClient(Context context, Looper looper, ClientSettings settings, Object options, ApiCallbacks.ConnectionCallbacks callbacks, ApiCallbacks.ConnectionFailedListener failedListener) {
    return new LocationServiceClient(context, looper, true, settings, options == null ? ConfigFlags.DEFAULT : (ConfigFlags) options, callbacks, failedListener);
  }
}
