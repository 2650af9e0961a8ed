package com.google.android.gms.common.api;

/** Stands in for Play Services' Status: the code of a finished call. */
public final class Status {
    private final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
