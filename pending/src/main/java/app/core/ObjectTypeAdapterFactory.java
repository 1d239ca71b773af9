/*
 * Factory that returns a CV adapter, built from the gson argument and the stored strategy, only
 * when typeToken.a is Object.class, and null for every other token.
 */
package app.core;

final class ObjectTypeAdapterFactory implements xp0 {
    public final ek0 delegate;

    public ObjectTypeAdapterFactory(ak0 toNumberStrategy) {
        this.delegate = toNumberStrategy;
    }

    @Override
    public final wp0 b(BA gson, Kp0 typeToken) {
        if (typeToken.a == Object.class) {
            return new CV(gson, this.delegate);
        }
        return null;
    }
}
