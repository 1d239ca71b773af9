/*
 * Passes lookup, size and combine straight to the shared RandomDefaults.defaultSource. Java
 * serialization writes the SerializedMarker singleton in place of this object.
 */
package app.core;

import java.io.Serializable;

public final class SerializedDelegate extends RandomDefaults implements Serializable {

    @Override 
    public final int lookup(int i) {
        return RandomDefaults.defaultSource.lookup(i);
    }

    @Override 
    public final int size() {
        return RandomDefaults.defaultSource.size();
    }

    @Override 
    public final int combine(int i, int i2) {
        return RandomDefaults.defaultSource.combine(i, i2);
    }

    /**
     * Serialization calls this hook and writes the returned singleton instead of this instance.
     */
    private Object writeReplace() {
        return SerializedMarker.INSTANCE;
    }
}
