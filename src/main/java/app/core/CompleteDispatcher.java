/*
 * Forwards a finished task to an OnCompleteListener on the given executor. The listener is checked
 * under the lock before a CompleteNotifier is scheduled, and the notifier checks it again when it
 * runs.
 */
package app.core;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class CompleteDispatcher<TResult> implements CompletionListener<TResult> {
  /**
   * This field is nullable and not final, and all access goes through lock; while it is null,
   * completions are dropped.
   */
  @GuardedBy("lock")
  OnCompleteListener<TResult> listener;
  final Object lock = new Object();
  private final Executor executor;

  @Override
  public final void onComplete(Task<TResult> task) {
    synchronized (lock) {
      if(listener == null) return;
    }
    // The notifier is queued outside the lock, and it re-reads the field because the field can
    // change before the executor runs it.
    executor.execute(new CompleteNotifier(this, task));
  }

  public CompleteDispatcher(Executor executor, OnCompleteListener<TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }
}
