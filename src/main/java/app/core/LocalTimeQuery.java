/*
 * Temporal query that extracts a LocalTime from any temporal accessor, throwing DateTimeException
 * when it holds no time; INSTANCE is shared.
 */
package app.core;

import java.time.LocalTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class LocalTimeQuery implements TemporalQuery {
    public static final LocalTimeQuery INSTANCE = new LocalTimeQuery();

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return LocalTime.from(temporal);
    }
}
