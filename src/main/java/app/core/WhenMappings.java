package app.core;

public abstract class WhenMappings {
    public static final int[] MAPPING;

    // Maps enum ordinals to switch case indices
    static {
        int[] mapping = new int[EnumSupport.values(3).length];
        try {
            // Only ordinal 0 is mapped, to case 1. Every other ordinal stays 0.
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        MAPPING = mapping;
    }
}
