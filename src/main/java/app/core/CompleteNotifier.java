/*
 * Runs on the dispatcher's executor and passes the task to the listener while holding the
 * dispatcher's lock.
 */
package app.core;

final class CompleteNotifier implements Runnable {
  private final CompleteDispatcher dispatcher;
  private final Task task;

  CompleteNotifier(CompleteDispatcher dispatcher, Task task) {
    this.dispatcher = dispatcher;
    this.task = task;
  }

  @Override
  public final void run() {
    // Holding the lock makes any writer of the listener field wait until the callback has
    // returned.
    synchronized (dispatcher.lock) {
      if (dispatcher.listener != null)
      dispatcher.listener.onComplete(task);
    }
  }
}
