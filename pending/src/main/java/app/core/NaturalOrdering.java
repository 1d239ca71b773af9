/*
 * Singleton ordering that compares values by their own compareTo, and readResolve returns NATURAL
 * so deserializing gives back the same instance.
 */
package app.core;

import java.io.Serializable;

import app.core.HW;
import app.core.w80;

public final class NaturalOrdering
        extends HW implements Serializable {
    public static final NaturalOrdering NATURAL = new NaturalOrdering();

    @Override
    public int compare(Object left, Object right) {
        // Non-Comparable arguments fail here with ClassCastException, and the result is
        // left.compareTo(right) passed through unchanged.
        Comparable leftAsComparable = (Comparable) left;
        Comparable rightAsComparable = (Comparable) right;
        // getClass() throws NullPointerException on null arguments
        leftAsComparable.getClass();
        rightAsComparable.getClass();
        return leftAsComparable.compareTo(rightAsComparable);
    }

    @Override
    public HW a() {
        return w80.l;
    }

    @Override
    public java.lang.String toString() {
        return "Ordering.natural()";
    }

    private Object readResolve() {
        return NATURAL;
    }

    private static final long serialVersionUID = 0;
}
