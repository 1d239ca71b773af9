/*
 * Value object pairing a matched string with its index range. It is compared, hashed and printed
 * by both fields.
 */
package app.core;

public final class MatchGroup {
    public final String value;
    public final IndexRange range;

    public MatchGroup(String value, IndexRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MatchGroup)) {
            return false;
        } else {
            MatchGroup group = (MatchGroup) other;
            String value = group.value;

            if (!Intrinsics.areEqual(this.value, value)) {
                return false;
            } else if (!Intrinsics.areEqual(this.range, group.range)) {
                return false;
            } else {

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        int result = this.value.hashCode();
        // Combines the two field hashes as value hash times 31 plus range hash, using the same
        // fields that equals compares.
        return ((result * 31) + this.range.hashCode());
    }

    @Override
    public final String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
