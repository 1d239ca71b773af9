/*
 * A mutable holder of one HeldValue whose equality and hash follow the held value. Values are
 * compared with ObjectsEquals.areEqual, and an empty holder hashes to 0. clone is shallow, so the
 * copy shares the same HeldValue.
 */
package app.core;

public final class ValueHolder2 implements Cloneable {
    public HeldValue value;

    @Override
    public final ValueHolder2 clone() {
        try {
            return (ValueHolder2) super.clone();
        } catch (CloneNotSupportedException e) {
            // Since Cloneable is implemented, super.clone does not throw here; the wrapping only
            // satisfies the checked exception.
            throw new RuntimeException(e);
        }
    }

    public final boolean contentEquals(Object obj) {
        if (obj instanceof ValueHolder2) {
            return ObjectsEquals.areEqual(this.value, ((ValueHolder2) obj).value);
        }
        return false;
    }

    public final int contentHash() {
        HeldValue heldValue = this.value;
        if (heldValue != null) {
            return heldValue.hashCode();
        }
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ValueHolder2 && contentEquals(obj);
    }

    @Override
    public final int hashCode() {
        return contentHash();
    }
}
