package app.core;

/**
 * The values of an enum that R8 turned into ints, as the first commit's $WhenMappings reads them:
 * a constant is its ordinal plus one.
 */
public final class EnumSupport {
    private EnumSupport() {
    }

    /** The values of an enum of count constants. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
