/*
 * Delivers only failures to an OnFailureListener on the given executor. A FailureNotifier
 * re-checks the listener under the lock before calling it.
 */
package app.core;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class FailureDispatcher<TResult> implements CompletionListener<TResult> {
  @GuardedBy("lock")
  OnFailureListener listener;
  final Object lock = new Object();
  private final Executor executor;

  public FailureDispatcher(Executor executor, OnFailureListener listener) {
    this.executor = executor;
    this.listener = listener;
  }

  @Override
  public final void onComplete(Task<TResult> task) {
    // A canceled task counts as neither success nor failure, so it is skipped here, and so is a
    // successful one.
    if (!task.isSuccessful() && !task.isCanceled()) {
      synchronized (lock) {
        if(listener == null) return;
      }
      executor.execute(new FailureNotifier(this, task));
    }
  }
}
