/*
 * Abstract base type that adds no members to Intrinsics.
 */
package app.core;

public abstract class AbstractHolder extends Intrinsics {
}
