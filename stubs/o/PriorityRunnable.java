package o;

import android.os.Process;

/** Stands in for Play Services' runnable that sets a thread priority, then runs its task. */
public final class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
