/*
 * Runs a continuation once its input task has finished and settles the dispatcher's resultSource
 * in one of three ways. A canceled input cancels the source, a thrown exception is set as the
 * source's failure, and otherwise the value is set as its result.
 */
package app.core;

final class ContinuationRunnable implements Runnable {
  private final ContinueWithDispatcher dispatcher;
  private final Task task;

  @SuppressWarnings("unchecked")
  @Override
  public final void run() {
    // A canceled input cancels the output without calling the continuation at all.
    if (task.isCanceled()) {
      dispatcher.resultSource.cancel();
      return;
    }
    TaskSource source = dispatcher.resultSource;
    Object res;
    try {
      res = dispatcher.continuation.then(task);
    }
    catch (WrappedException e) {
      // For example, a WrappedException around an IOException fails the source with that
      // IOException, while one wrapping an Error fails it with the WrappedException itself.
      if (e.getCause() instanceof Exception) {
        source.setException((Exception) e.getCause());
        return;
      }

      source.setException(e);

      return;
    }
    catch (Exception e) {
      source.setException(e);
      return;
    }
    source.setResult(res);
  }
  ContinuationRunnable(ContinueWithDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }
}
