/*
 * Turns a TemporalAccessor into an Instant for query calls; Instant.from throws DateTimeException
 * when the accessor lacks the fields it needs.
 */
package app.core;

import j$.time.Instant;
import j$.time.temporal.TemporalAccessor;
import j$.time.temporal.TemporalQuery;

public final class InstantQuery implements TemporalQuery {
    @Override // j$.time.temporal.TemporalQuery
    public final Object queryFrom(TemporalAccessor temporalAccessor) {
        return Instant.from(temporalAccessor);
    }
}
