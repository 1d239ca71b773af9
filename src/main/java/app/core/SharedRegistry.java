/*
 * Singleton with no instance state, created when the class loads and reached through INSTANCE.
 */
package app.core;

import java.util.LinkedHashMap;

public final class SharedRegistry {
    public static final SharedRegistry INSTANCE;

    static {
        SharedRegistry instance = new SharedRegistry();
        new LinkedHashMap();
        INSTANCE = instance;
    }
}
