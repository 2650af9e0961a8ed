package app.core;

/** The debug-log switch as BuildConfig.DEBUG. */
public final class BuildConfig extends DebugConfig {
}
