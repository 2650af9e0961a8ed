package app.core;

import com.google.android.gms.common.ConnectionResult;

/** Stands in for Play Services' account-resolution response that ResponseCreator rebuilds; compile-only. */
final class ConnectionResponse {
    ConnectionResponse(int version, ConnectionResult connectionResult, Resolution resolution) {
    }
}
