/*
 * Node holding only a next reference; EMPTY is a single shared instance created when the class
 * loads.
 */
package app.core;

public final class ChainLink {

    public static final ChainLink EMPTY = new ChainLink();
    public ChainLink next;
}
