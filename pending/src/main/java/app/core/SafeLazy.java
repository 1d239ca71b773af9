/*
 * Computes its value on the first getValue call using the stored producer, then clears the
 * producer so it is no longer referenced.
 */
package app.core;

import java.io.Serializable;

public final class SafeLazy implements HolderInterface, Serializable {
    public Producer initializer;
    public Object value;

    @Override
    public final String toString() {
        // Never triggers computation; before the first getValue it returns a fixed placeholder
        // text.
        return this.value != AppHelper.UNINITIALIZED ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Serialization writes an ErrorHolder holding the computed value, which forces computation
     * first.
     */
    private final Object writeReplace() {
        return new ErrorHolder(getValue());
    }

    @Override
    public final Object getValue() {
        if (this.value == AppHelper.UNINITIALIZED) {
            Producer producer = this.initializer;
            // The producer must still be present whenever the value is uninitialized.
            Checks.checkNotNull(producer);
            this.value = producer.invoke();
            this.initializer = null;
        }
        return this.value;
    }
}
