package app.core;

/** The debug-log switch as AppConfig.DebugConfig.enabled and AppConfig.debug.enabled. */
public final class AppConfig {
    /**
     * Neither nested class adds anything; each inherits the same enabled flag, which is false.
     */
    public static class DebugConfig extends app.core.DebugConfig {
    }

    public static class debug extends app.core.DebugConfig {
    }
}
