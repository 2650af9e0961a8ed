package app.core;

/** Stands in for Fabric's DependsOn annotation: the kits a Kit depends on; compile-only. */
@interface KitDependencies {
    Class<?>[] dependencies();
}
