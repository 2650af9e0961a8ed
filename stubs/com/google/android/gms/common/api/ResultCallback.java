package com.google.android.gms.common.api;

import o.Result;

/** Stands in for Play Services' ResultCallback, told the result of a call (LocationClient.StatusCallback); compile-only. */
public abstract class ResultCallback<R extends Result> {
    public abstract void onResult(R result);
}
