package app.core;

import java.util.concurrent.Executor;

/** Stands in for Play Services' direct executor: runs each task at once on the calling thread. */
final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
