package o;

/** Stands in for Play Services' runnable that runs its task at a thread priority; nothing in the app starts one. */
public final class PriorityRunnable implements Runnable {
    public PriorityRunnable(Runnable runnable, int priority) {
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException();
    }
}
