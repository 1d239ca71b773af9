/*
 * Holds one boolean, allowed, fixed at construction.
 */
package app.core;

public final class FlagHolder {

    public final boolean allowed;

    public FlagHolder(boolean allowed) {
        this.allowed = allowed;
    }
}
