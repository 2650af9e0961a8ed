package app.core;

/** Stands in for Play Services' continuation that turns an unregister result into a Void task; compile-only. */
final class TaskResultConverter implements Continuation<Boolean, Void> {
    @Override
    public Void then(Task<Boolean> task) {
        throw new UnsupportedOperationException();
    }
}
