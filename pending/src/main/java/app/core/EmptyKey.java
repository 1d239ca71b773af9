/*
 * Key whose equality depends only on type: every EmptyKey equals every other one, and all share
 * the class hash code.
 */
package app.core;

public final class EmptyKey extends BaseKey {
    public static final EmptyKey INSTANCE = new EmptyKey();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyKey;
    }

    @Override
    public final int hashCode() {
        return EmptyKey.class.hashCode();
    }
}
