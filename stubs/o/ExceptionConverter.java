package o;

import com.google.android.gms.common.api.Status;

/** Stands in for Play Services' status-to-exception mapper (AnalyticsTracker.StatusExceptionConverter). */
public interface ExceptionConverter {
    Exception toException(Status status);
}
