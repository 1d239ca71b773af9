package app.core;

/**
 * The hash step the value classes share (written from their calls): the hash so far plus the
 * value's hash (0 for null), times the multiplier.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static int combine(int hash, Object value, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
