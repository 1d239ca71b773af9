/*
 * Serialized form of a combined context that keeps only its element array.
 */
package app.core;

import java.io.Serializable;

import app.core.ai;

public final class SerializedChain implements Serializable {
    private static final long serialVersionUID = 0;
    public final ai[] elements;

    public SerializedChain(ai[] elements) {
        this.elements = elements;
    }

    // Rebuilds the combined context from its elements when deserialized.
    private final Object readResolve() {
        ai context = EmptyContext.INSTANCE;
        for (ai element : this.elements) {
            // Elements are folded in array order, starting from the empty context.
            context = context.Q(element);
        }
        return context;
    }
}
