/*
 * Declares a boolean test on any object and a getter that returns an object.
 */
package app.core;

public interface Selector2 {
    boolean accepts(Object value);

    Object current();
}
