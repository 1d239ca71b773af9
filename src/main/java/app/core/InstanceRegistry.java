package app.core;

import java.util.HashSet;

// Every instance adds itself to the shared set when created.
public final class InstanceRegistry {
    /**
     * Holds strong references, so registered instances stay reachable while in this set.
     */
    public static final HashSet<Object> instances = new HashSet<>();

    public InstanceRegistry() {
        instances.add(this);
    }
}
