package o;

import com.google.android.gms.common.api.Status;

import app.core.ApiException;

/** Stands in for Play Services' factory that turns a failed status into its exception. */
public final class StatusExceptions {
    public static Exception createException(Status status) {
        return new ApiException(status);
    }
}
