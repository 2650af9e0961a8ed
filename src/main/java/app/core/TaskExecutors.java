/*
 * Holds a shared Executor that runs work on the main thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import o.AnalyticsTracker.ListenerRegistry;

public final class TaskExecutors {
  /**
   * Shared across callers; Runnables run later, in posting order, on the main looper.
   */
  public static final Executor mainThreadExecutor = new MainThreadExecutor();
  public String contents;
  public ListenerRegistry listener;

  static {
    new DirectExecutor();
  }

  static final class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override public final void execute(Runnable runnable) {
      // Handler.post always queues the runnable and never runs it inline, even when called from
      // the main thread.
      handler.post(runnable);
    }
  }
}
