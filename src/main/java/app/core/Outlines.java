package app.core;

/**
 * The hash step HtmlResponse calls (written from its calls): the hash so far plus the value's
 * hash (0 for null), times the multiplier.
 */
public final class Outlines {
    private Outlines() {
    }

    public static int addHash(int hash, Object value, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
