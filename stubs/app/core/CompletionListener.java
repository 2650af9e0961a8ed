package app.core;

/** Stands in for Play Services' task-completion listener that the task dispatchers implement; compile-only. */
interface CompletionListener<TResult> {
    void onComplete(Task<TResult> task);
}
