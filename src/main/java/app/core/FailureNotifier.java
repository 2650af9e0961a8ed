/*
 * Passes the task's exception to the failure listener, under the dispatcher's lock, unless the
 * listener is null.
 */
package app.core;

final class FailureNotifier implements Runnable {
  private final FailureDispatcher dispatcher;
  private final Task task;

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if(dispatcher.listener != null)
      dispatcher.listener.onFailure(task.getException());
    }
  }
  FailureNotifier(FailureDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }
}
