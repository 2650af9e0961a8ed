package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stands in for Play Services' availability check (GoogleApiAvailability). Play Services is a
 * service of the device; this device has none, so the check answers 1 (missing) unless a test sets
 * {@link #status}. 0 means available.
 */
public final class PlayServicesChecker {
    public static final PlayServicesChecker instance = new PlayServicesChecker();

    /** What the check answers; only a test sets it. */
    public int status = 1;

    /**
     * Ignores the context and device; GoogleApiAvailability checks the installed Play Services.
     */
    public int isAvailable(Context context) {
        return status;
    }

    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (" + errorCode + ").")
                .setOnCancelListener(cancelListener)
                .create();
    }
}
