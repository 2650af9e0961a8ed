package app.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.Status;

/** Stands in for Play Services' ResolvableApiException: a failure the user can resolve on a screen it starts. */
public final class ResolvableError extends ApiException {
    private final PendingIntent resolution;

    public ResolvableError(Status status, PendingIntent resolution) {
        super(status);
        this.resolution = resolution;
    }

    /** Starts the resolution; its result comes back to the activity with request code 300. */
    public void resolve(Activity activity) throws IntentSender.SendIntentException {
        activity.startIntentSenderForResult(resolution.getIntentSender(), 300, null, 0, 0, 0);
    }
}
