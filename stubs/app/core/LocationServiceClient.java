package app.core;

import android.content.Context;
import android.os.Looper;

/** Stands in for Play Services' location service client that LocationClientFactory makes; compile-only. */
final class LocationServiceClient implements ApiFramework.ApiClient {
    LocationServiceClient(Context context, Looper looper, boolean connectOnStart, ClientSettings settings, ConfigFlags flags, ApiCallbacks.ConnectionCallbacks callbacks, ApiCallbacks.ConnectionFailedListener failedListener) {
    }
}
