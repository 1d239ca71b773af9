/*
 * Immutable value pairing an elapsed-time timestamp in milliseconds with a SessionInfo release. It
 * provides field-based equality, hashing and a readable toString.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class CachedUpdateCheck {
    public final long checkedAtElapsedMs;
    public final SessionInfo release;

    public CachedUpdateCheck(long checkedAtElapsedMs, SessionInfo sessionInfo) {
        this.checkedAtElapsedMs = checkedAtElapsedMs;
        this.release = sessionInfo;
    }

    /**
     * Two checks are equal when their timestamps match and their releases are equal or both null,
     * since Intrinsics.areEqual accepts null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CachedUpdateCheck)) {
            return false;
        }
        CachedUpdateCheck cachedUpdateCheck = (CachedUpdateCheck) obj;
        return this.checkedAtElapsedMs == cachedUpdateCheck.checkedAtElapsedMs && Intrinsics.areEqual(this.release, cachedUpdateCheck.release);
    }

    /**
     * Folds the long into an int by XOR of its high and low halves, multiplies by 31, then adds
     * the release hash, or 0 for null. For example, timestamp 1 with a null release gives 31.
     */
    @Override
    public final int hashCode() {
        long j = this.checkedAtElapsedMs;
        int i = (((int) (j ^ (j >>> 32))) * 31) + 0;
        SessionInfo sessionInfo = this.release;
        return i + (sessionInfo == null ? 0 : sessionInfo.hashCode());
    }

    @Override
    public final String toString() {
        return "CachedUpdateCheck(checkedAtElapsedMs=" + this.checkedAtElapsedMs + ", release=" + this.release + ")";
    }
}
