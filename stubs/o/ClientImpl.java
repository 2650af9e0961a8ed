package o;

import android.content.Context;

/** Stands in for the Play Services client that AnalyticsTracker.SharedInstance creates once. */
public final class ClientImpl {
    public ClientImpl(Context context) {
    }
}
