/*
 * Delivers only successful completions to an OnSuccessListener on the given executor. The listener
 * is checked under the lock here, and a SuccessNotifier checks it again when it runs.
 */
package app.core;

import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

final class SuccessDispatcher<TResult> implements CompletionListener<TResult> {
  final Object lock = new Object();
  private final Executor executor;
  @GuardedBy("lock")
  OnSuccessListener<? super TResult> listener;

  @Override
  public final void onComplete(Task<TResult> task) {
    // Failed and canceled tasks are ignored here.
    if(task.isSuccessful()) {
      synchronized (lock) {
        if(listener == null) return;
      }
      executor.execute(new SuccessNotifier(this, task));
    }
  }
  public SuccessDispatcher(Executor executor, OnSuccessListener<? super TResult> listener) {
    this.executor = executor;
    this.listener = listener;
  }
}
