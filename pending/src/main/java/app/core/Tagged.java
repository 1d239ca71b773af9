/*
 * Interface that extends Binding and adds no members of its own.
 */
package app.core;

public interface Tagged extends Binding {
}
