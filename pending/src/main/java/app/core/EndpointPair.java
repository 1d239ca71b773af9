/*
 * An immutable ordered pair of endpoints compared by value. Order matters, so (a, b) is not equal
 * to (b, a). The hash is 31 × start + end, which agrees with equals, and toString joins the two
 * ends with "-".
 */
package app.core;

public final class EndpointPair {
    public final Endpoint start;

    public final Endpoint end;

    public EndpointPair(Endpoint start, Endpoint end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only the exact same class matches; a subclass instance is never equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        EndpointPair endpointPair = (EndpointPair) obj;
        // Both endpoints must be non-null; a null start throws NullPointerException here and in
        // hashCode.
        return this.start.equals(endpointPair.start) && this.end.equals(endpointPair.end);
    }

    public final int hashCode() {
        return this.end.hashCode() + (this.start.hashCode() * 31);
    }

    public final String toString() {
        return this.start + "-" + this.end;
    }
}
