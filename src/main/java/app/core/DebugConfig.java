package app.core;

/**
 * The app's one debug-log switch, off. AppConfig, AppSettings, LogConfig and BuildConfig read the
 * same flag under the names their callers use.
 */
public class DebugConfig {
    /**
     * Being constant false, every check of these flags skips its logging.
     */
    public static final boolean enabled = false;
    /**
     * DEBUG and logEnabled copy enabled; change only enabled.
     */
    public static final boolean DEBUG = enabled;
    public static final boolean logEnabled = enabled;

    public static class Flags extends DebugConfig {
    }

    public static class Logging extends DebugConfig {
    }

    public static class LogFlags extends DebugConfig {
    }
}
