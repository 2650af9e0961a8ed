package app.core;

import java.time.OffsetTime;
import java.time.temporal.TemporalAccessor;
import java.time.temporal.TemporalQuery;

/**
 * Shared query. It throws DateTimeException when the accessor lacks a time or an offset.
 */
public final class OffsetTimeQuery implements TemporalQuery {
    public static final OffsetTimeQuery INSTANCE = new OffsetTimeQuery();

    @Override
    public final Object queryFrom(TemporalAccessor temporal) {
        return OffsetTime.from(temporal);
    }
}
