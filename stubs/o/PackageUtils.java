package o;

import android.content.Context;

/** Stands in for Play Services' package check that AnalyticsTracker.ConnectionTracker names; nothing in the app binds a service. */
public final class PackageUtils {
    public static boolean isPackageStopped(Context context, String packageName) {
        throw new UnsupportedOperationException();
    }
}
