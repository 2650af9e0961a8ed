/*
 * Completes once, then runs queued listeners while holding its lock.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stands in for Play Services' task implementation: completed once with a result or an exception,
 * it then calls its success or failure listeners (at once when added after completion).
 */
public final class TaskSource<TResult> extends Task<TResult> {
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    public void setResult(TResult taskResult) {
        if (!trySetResult(taskResult)) throw new IllegalStateException("Task is already complete");
    }

    public synchronized boolean trySetResult(TResult taskResult) {
        if (complete) return false;
        result = taskResult;
        return finish();
    }

    public void setException(Exception e) {
        if (!trySetException(e)) throw new IllegalStateException("Task is already complete");
    }

    public synchronized boolean trySetException(Exception e) {
        if (complete) return false;
        exception = e;
        return finish();
    }

    /** Compile-only: ContinuationRunnable names it; no task here is canceled. */
    public void cancel() {
        throw new UnsupportedOperationException();
    }

    private boolean finish() {
        complete = true;
        for (Runnable listener : pending) listener.run();
        pending.clear();
        return true;
    }

    private synchronized Task<TResult> whenComplete(Executor executor, Runnable listener) {
        // A listener added without an executor runs on the completing thread, unlike Play
        // Services, which runs it on the main thread.
        Runnable call = executor == null ? listener : () -> executor.execute(listener);
        if (complete) call.run();
        else pending.add(call);
        return this;
    }

    @Override
    public synchronized TResult getResult() {
        // Returns the result even before completion or after failure, unlike Play Services, whose
        // getResult throws then.
        return result;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        return whenComplete(executor, () -> {
            if (exception != null) listener.onFailure(exception);
        });
    }

    @Override
    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        return addOnFailureListener(null, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnSuccessListener(null, listener);
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, OnSuccessListener<? super TResult> listener) {
        return whenComplete(executor, () -> {
            if (exception == null) listener.onSuccess(result);
        });
    }
}
