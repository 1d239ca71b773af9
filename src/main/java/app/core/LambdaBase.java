package app.core;

import kotlin.jvm.internal.Lambda;

/** Kotlin's Lambda base class (arity) for the app's Java function objects. */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }

    /** The form of Kotlin's function references: the owner, name and signature are not kept. */
    public LambdaBase(int arity, Class owner, String name, String signature, int flags) {
        super(arity);
    }
}
