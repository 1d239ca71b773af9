package app.core;

import java.io.Serializable;

import app.core.fG;

/**
 * A pair of two values.
 */
public final class ValuePair<A, B> implements Serializable {

    public final A first;

    public final B second;

    /**
     * @param first A value.
     * @param second B value.
     */
    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }

    /**
     * Check for equality between this value and another value.
     *
     * @param other The other value to compare with this value.
     * @return `true` if the other value is equal to this value, `false` otherwise.
     */
    @Override
    public boolean equals(Object other) {
        // Same reference is equal without comparing the components.
        if (this == other) {
            return true;
        }
        if (!(other instanceof ValuePair)) {
            return false;
        }
        final ValuePair<?, ?> pair = (ValuePair<?, ?>) other;
        return fG.b(this.first, pair.first) && fG.b(this.second, pair.second);
    }

    @Override
    public int hashCode() {
        // A null component hashes as 0; first hash 1 and second hash 2 give 1 * 31 + 2 = 33.
        return (this.first == null ? 0 : this.first.hashCode()) * 31 + (this.second != null ? this.second.hashCode() : 0);
    }
}
