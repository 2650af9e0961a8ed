package app.core;

import o.AnalyticsTracker;

/** Stands in for Play Services' service callback that completes a task; compile-only. */
final class TaskCompletionCallback implements ServiceCallback {
    TaskCompletionCallback(LocationClient client, AnalyticsTracker.CompletionSource<?> source) {
    }
}
