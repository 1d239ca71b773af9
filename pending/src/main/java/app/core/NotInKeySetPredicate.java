/*
 * One-argument function that returns Boolean true when a string key is absent from the owner's key
 * set. keySet is read on every call. Both kind values run the same test, and a null key fails the
 * not-null check before the lookup.
 */
package app.core;

public final class NotInKeySetPredicate extends LambdaBase implements SettingsCallback {
    public final int kind;
    public final KeySetSource owner;

    public NotInKeySetPredicate(KeySetSource keySetSource, int kind) {
        super(1);
        this.kind = kind;
        this.owner = keySetSource;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "key");
                return Boolean.valueOf(!this.owner.keySet().contains(key));
            }
            default: {
                String key = (String) obj;
                Intrinsics.checkNotNullParameter(key, "key");
                return Boolean.valueOf(!this.owner.keySet().contains(key));
            }
        }
    }
}
