package app.core;

final class SuccessNotifier implements Runnable {
  private final SuccessDispatcher listener;
  private final Task task;

  @Override
  public final void run() {
    // Rechecks under the lock because the listener may be cleared after dispatch.
    synchronized (listener.lock) {
      if(listener.listener != null)
      listener.listener.onSuccess(task.getResult());
    }
  }
  SuccessNotifier(SuccessDispatcher listener, Task task) {
    this.listener = listener;
    this.task = task;
  }
}
