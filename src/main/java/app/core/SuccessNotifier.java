/*
 * Passes the task's result to the success listener under the dispatcher's lock, unless the
 * listener is null.
 */
package app.core;

final class SuccessNotifier implements Runnable {
  private final SuccessDispatcher dispatcher;
  private final Task task;

  @Override
  public final void run() {
    synchronized (dispatcher.lock) {
      if(dispatcher.listener != null)
      dispatcher.listener.onSuccess(task.getResult());
    }
  }
  SuccessNotifier(SuccessDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }
}
