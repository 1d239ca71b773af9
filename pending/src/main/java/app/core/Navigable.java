/*
 * Marker interface that adds no members to Binding.
 */
package app.core;

public interface Navigable extends Binding {
}
