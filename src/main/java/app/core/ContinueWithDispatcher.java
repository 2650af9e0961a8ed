package app.core;

import java.util.concurrent.Executor;

/**
 * Completion listener that hands every finished task to a ContinuationRunnable on the executor,
 * whether it succeeded, failed or was canceled.
 */
final class ContinueWithDispatcher<TResult, TContinuationResult> implements CompletionListener<TResult> {
  private final Executor executor;
  /**
   * This field and resultSource are package-visible so that ContinuationRunnable can read them.
   */
  final Continuation<TResult, TContinuationResult> continuation;
  final TaskSource<TContinuationResult> resultSource;

  @Override
  public final void onComplete(Task<TResult> task) {
    executor.execute(new ContinuationRunnable(this, task));
  }
  public ContinueWithDispatcher(Executor executor, Continuation<TResult, TContinuationResult> continuation, TaskSource<TContinuationResult> resultSource) {
    this.executor = executor;
    this.continuation = continuation;
    this.resultSource = resultSource;
  }
}
