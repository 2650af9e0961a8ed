package app.core;

/** Stands in for Play Services' GoogleApiClient connection callbacks; compile-only. */
final class ApiCallbacks {
    interface ConnectionCallbacks {
    }

    interface ConnectionFailedListener {
    }
}
