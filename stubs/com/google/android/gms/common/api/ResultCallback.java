package com.google.android.gms.common.api;

import o.ServiceClient;

/** Stands in for Play Services' ResultCallback, told the result of a call (LocationClient.StatusCallback); compile-only. */
public abstract class ResultCallback<R extends ServiceClient> {
    public abstract void onResult(R result);
}
