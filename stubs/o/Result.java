package o;

import com.google.android.gms.common.api.Status;

/** Stands in for Play Services' Result: a call's outcome with its status (AnalyticsTracker's bound, StatusResult). */
public interface Result {
    Status getStatus();
}
