/*
 * Logging contract with one method per level, each taking a tag and a message, some also a
 * throwable; isLoggable answers per tag.
 */
package app.core;

public interface Logger {
    void warn(String tag, String message);

    void verbose(String tag, String message);

    void info(String tag, String message);

    void info(String tag, String message, Throwable ex);

    boolean isLoggable(String tag);

    void log(String tag, String message);

    void debug(String tag, String message);

    void debug(String tag, String message, Throwable ex);

    void error(String tag, String message);

    void error(String tag, String message, Throwable ex);


}
