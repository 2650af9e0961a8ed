package app.core;

/** The debug-log switch as AppSettings.LogFlags.enabled. */
public class AppSettings extends DebugConfig {
}
