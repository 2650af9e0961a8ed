package app.core;

/**
 * Task holder specialised for StatusResult completions.
 */
public final class StatusTaskHolder extends AnalyticsTracker<StatusResult> {
}
