/*
 * Temporal query that extracts a LocalDateTime from any temporal accessor, throwing
 * DateTimeException if it lacks a date or time; INSTANCE is shared.
 */
package app.core;

import java.time.LocalDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class LocalDateTimeQuery implements TemporalQuery {
    public static final LocalDateTimeQuery INSTANCE = new LocalDateTimeQuery();

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return LocalDateTime.from(temporal);
    }
}
