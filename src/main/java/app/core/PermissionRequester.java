package app.core;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/** Opens the app's settings screen, where a permission denied for good can be granted. */
public final class PermissionRequester {

    /**
     * requestCode comes back in onActivityResult when the user leaves settings. No grant result
     * comes with it.
     */
    public static void request(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
