/*
 * Record type built on SignedRecordBase. Both value constructors pass the fixed type value 24 to
 * the superclass, one taking java.util.Date timestamps and one taking Instant timestamps.
 */
package app.core;

import j$.time.Instant;
import j$.util.DateRetargetClass;

import java.util.Date;

public class DateCompatRecord extends SignedRecordBase {
    public DateCompatRecord() {
    }

    @Deprecated
    public DateCompatRecord(UserAgentInfo userAgentInfo, int recordClass, long ttl, int coveredType, int algorithm, long originalTtl, Date expiration, Date signedAt, int footprint, UserAgentInfo publicEvolutionInfo, byte[] signature) {
        super(userAgentInfo, 24, recordClass, ttl, coveredType, algorithm, originalTtl, DateRetargetClass.toInstant(expiration), DateRetargetClass.toInstant(signedAt), footprint, publicEvolutionInfo, signature);
    }

    public DateCompatRecord(UserAgentInfo userAgentInfo, int recordClass, long ttl, int coveredType, int algorithm, long originalTtl, Instant expiration, Instant signedAt, int footprint, UserAgentInfo publicEvolutionInfo, byte[] signature) {
        super(userAgentInfo, 24, recordClass, ttl, coveredType, algorithm, originalTtl, expiration, signedAt, footprint, publicEvolutionInfo, signature);
    }
}
