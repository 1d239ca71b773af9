/*
 * Single-method contract that maps one untyped object to another.
 */
package app.core;

public interface Mapper {
    Object apply(Object obj);
}
