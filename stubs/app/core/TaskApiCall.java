package app.core;

/** Stands in for Play Services' TaskApiCall, run against a client to complete a task; compile-only. */
abstract class TaskApiCall {
    public abstract void invoke(ControlHelper.InvocationCallback callback, TaskSource<?> target);
}
