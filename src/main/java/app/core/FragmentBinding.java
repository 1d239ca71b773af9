/*
 * Marker type that adds nothing to kotlin.Function.
 */
package app.core;

public interface FragmentBinding extends kotlin.Function {
}
