package app.core;

import android.content.Context;

import o.ExceptionConverter;

/** Stands in for Play Services' GoogleApi: the base of LocationClient; compile-only. */
abstract class ApiBase<O> {
    ApiBase(Context context, ApiFramework api, O options, ExceptionConverter converter) {
    }

    Task<Void> scheduleTask(RequestCall register, RemoveCall unregister) {
        throw new UnsupportedOperationException();
    }

    Task<Boolean> doUnregisterListener(ListenerHolder.ListenerKey<?> key) {
        throw new UnsupportedOperationException();
    }
}
