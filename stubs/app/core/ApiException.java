package app.core;

import com.google.android.gms.common.api.Status;

/** Stands in for Play Services' ApiException: a call that failed with a status. */
public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super("Status code " + status.statusCode);
        this.status = status;
    }
}
