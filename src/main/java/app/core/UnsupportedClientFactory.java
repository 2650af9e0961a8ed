/*
 * Client factory that never returns a client.
 */
package app.core;

import android.content.Context;
import android.os.Looper;

final class UnsupportedClientFactory extends ApiFramework.ClientFactory {
  @Override public final ApiFramework.ApiClient createClient(Context context, Looper looper, ClientSettings settings, Object options, ApiCallbacks.ConnectionCallbacks callbacks, ApiCallbacks.ConnectionFailedListener failedListener) {
    // Every call fails with NoSuchMethodError, whatever the arguments.
    throw new NoSuchMethodError();
  }
}
