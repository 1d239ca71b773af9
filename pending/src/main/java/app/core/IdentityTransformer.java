/*
 * Implements ValueTransformer as a no-op that returns the input object itself.
 */
package app.core;

public final class IdentityTransformer implements ValueTransformer {
    @Override
    public final TransformValue apply(TransformValue input) {
        return input;
    }
}
