package app.core;

import java.time.OffsetDateTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * Shared query. It throws DateTimeException when the accessor lacks a date, a time or an offset.
 */
public final class OffsetDateTimeQuery implements TemporalQuery {
    public static final OffsetDateTimeQuery INSTANCE = new OffsetDateTimeQuery();

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return OffsetDateTime.from(temporal);
    }
}
