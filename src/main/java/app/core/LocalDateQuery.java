/*
 * Temporal query that extracts a LocalDate from any temporal accessor, throwing DateTimeException
 * when it holds no date; INSTANCE is shared.
 */
package app.core;

import java.time.LocalDate;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

public final class LocalDateQuery implements TemporalQuery {
    public static final LocalDateQuery INSTANCE = new LocalDateQuery();

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return LocalDate.from(temporal);
    }
}
