package app.core;

/** Stands in for Fabric's task that initializes a Kit; compile-only. */
public class InitTask<Result> {
    InitTask(Kit<Result> kit) {
    }
}
