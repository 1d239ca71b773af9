/*
 * Immutable value pairing an expiry time in epoch seconds with a generation counter, compared and
 * hashed on both fields.
 */
package app.core;

public final class CredentialLease {
    public final long expiresAtEpochSeconds;
    public final long generation;

    public CredentialLease(long expiresAtEpochSeconds, long generation) {
        this.expiresAtEpochSeconds = expiresAtEpochSeconds;
        this.generation = generation;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CredentialLease)) return false;
        CredentialLease that = (CredentialLease) other;
        // Two leases are equal only when both the expiry and the generation match.
        return this.expiresAtEpochSeconds == that.expiresAtEpochSeconds && this.generation == that.generation;
    }

    @Override
    public final int hashCode() {
        long a = this.expiresAtEpochSeconds;
        long b = this.generation;
        // Each long is folded to an int the way Long.hashCode does, then combined as 31·a + b;
        // expiry 1 with generation 2 hashes to 33.
        return ((int) (a ^ (a >>> 32))) * 31 + ((int) (b ^ (b >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder q = new StringBuilder("XuperCredentialLease(expiresAtEpochSeconds=");
        q.append(this.expiresAtEpochSeconds);
        q.append(", generation=");
        return q.append(this.generation).append(")").toString();
    }
}
