package app.core;

/** The debug-log switch as LogConfig.LogFlags.enabled. */
public final class LogConfig extends DebugConfig {
}
