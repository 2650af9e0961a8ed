package app.core;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public final class DateHelper {

    /**
     * Formats the time stamps a project is saved and exported with.
     */
    public static final class Formatter {

        /**
         * Returns the current local time as an XML date-time, e.g. "2026-12-13T10:00:00": the
         * project's last-modified time.
         */
        public static String getCurrentTimestamp() {
            // Locale.US keeps the digits ASCII on any device; the stamp has no zone offset, so it
            // reads as device-local time.
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
        }
    }
}
