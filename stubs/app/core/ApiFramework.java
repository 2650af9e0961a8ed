package app.core;

import android.content.Context;
import android.os.Looper;

/** Stands in for Play Services' Api, its client type and its client factory; compile-only. */
final class ApiFramework {
    interface ApiClient {
    }

    abstract static class ClientFactory {
        abstract ApiClient createClient(Context context, Looper looper, ClientSettings settings, Object options, ApiCallbacks.ConnectionCallbacks callbacks, ApiCallbacks.ConnectionFailedListener failedListener);
    }
}
