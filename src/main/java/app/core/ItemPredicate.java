/*
 * Single test over an Item that reports whether it matches.
 */
package app.core;

public interface ItemPredicate {
    boolean test(Item finish);
}
