/*
 * Compares and hashes a group of two or three classes by value, and prints only the first two.
 */
package app.core;

import app.core.Kr0;

public final class MultiClassKey {
    public Class first;
    public Class second;
    public Class third;

    /**
     * @param first  this must not be {@code null}
     * @param second this must not be {@code null}
     */
    public MultiClassKey(Class first, Class second,
                         Class third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Leaves all three fields null, and first and second must be assigned before the key is
     * compared or hashed, since equals and hashCode call methods on them.
     */
    public MultiClassKey() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MultiClassKey that = (MultiClassKey) o;
        return first.equals(that.first)
                && second.equals(that.second)
                && Kr0.b(third, that.third);
    }

    @Override
    public int hashCode() {
        // Combines as 961*h(first) + 31*h(second) + h(third), with a null third counting as 0.
        int result = first.hashCode();
        result = 31 * result + second.hashCode();
        result = 31 * result + (third != null ? third.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MultiClassKey{"
                + "first=" + first
                + ", second=" + second
                + '}';
    }
}
