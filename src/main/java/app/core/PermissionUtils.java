/*
 * Static helpers for a permission request's answer: validateResults checks that the two arrays
 * line up, distinctPermissions drops repeats from the request, and getPermissionStatus walks the
 * answer by index, keeping only requested permissions. hasPermissions and shouldShowRationale test
 * a set of permissions directly.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Checks runtime permissions and sorts the answers of a permission request into granted, denied
 * and rationale-needed.
 */
public final class PermissionUtils {

    public enum Status {
        GRANTED, DENIED, SHOW_RATIONALE
    }

    public enum PermissionGroup {
        LOCATION_PERMISSIONS(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        CAMERA_PERMISSIONS(Manifest.permission.CAMERA);

        public final List<String> permissions;

        PermissionGroup(String... permissions) {
            // Arrays.asList gives a fixed-size list backed by the varargs array, so a group's list
            // cannot grow or shrink.
            this.permissions = Arrays.asList(permissions);
        }
    }

    public static class PermissionException extends RuntimeException {
        PermissionException(String message) {
            super(message);
        }
    }

    public static final class ArgumentException extends PermissionException {
        public ArgumentException(String message) {
            super(message);
        }
    }

    /** Rejects an answer whose permissions and results are missing or of different lengths. */
    public static void validateResults(String[] permissions, int[] grantResults) {
        if (permissions == null || grantResults == null) {
            throw new ArgumentException("Permissions and grant results should not be null.");
        }
        if (permissions.length != grantResults.length) {
            throw new ArgumentException("Permissions and grant results should be of the same length.");
        }
    }

    /** The requested permissions, each once, in request order. */
    public static List<String> distinctPermissions(List<String> permissions) {
        // The LinkedHashSet keeps first occurrences in order; for example, CAMERA, FINE, CAMERA
        // becomes CAMERA, FINE.
        return new ArrayList<>(new LinkedHashSet<>(permissions));
    }

    /**
     * Maps each requested permission to its answer: granted, denied for good, or denied with a
     * rationale to show.
     */
    public static Map<String, Status> getPermissionStatus(Activity activity, String[] permissions, int[] grantResults, List<String> requested) {
        // Keeps answer order; a permission repeated in the answer keeps its first position but
        // takes its last status.
        Map<String, Status> statuses = new LinkedHashMap<>();
        // Relies on validateResults having passed, since grantResults is indexed by the
        // permissions index and a shorter results array would throw.
        for (int i = 0; i < permissions.length; i++) {
            if (!requested.contains(permissions[i])) {
                continue;
            }
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                statuses.put(permissions[i], Status.GRANTED);
            } else if (activity.shouldShowRequestPermissionRationale(permissions[i])) {
                statuses.put(permissions[i], Status.SHOW_RATIONALE);
            } else {
                statuses.put(permissions[i], Status.DENIED);
            }
        }
        return statuses;
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array gives true.
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            // True as soon as any one permission wants a rationale; an empty array gives false.
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }
}
