/*
 * Marker interface that adds no members to ReadOnlyIterable.
 */
package app.core;

public interface ChainMarker extends ReadOnlyIterable {}
