package app.core;

import kotlin.jvm.internal.Lambda;

/** Kotlin's Lambda base class (arity) for the app's Java function objects. */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
