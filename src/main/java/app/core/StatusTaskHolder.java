/*
 * Fixes AnalyticsTracker's type parameter to StatusResult and adds no members.
 */
package app.core;

import o.AnalyticsTracker;

public final class StatusTaskHolder extends AnalyticsTracker<StatusResult> {
}
