/*
 * Adds no members to Marker; it serves only as a type to implement or check.
 */
package app.core;

public interface Marker4 extends Marker {
}
