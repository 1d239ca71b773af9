/*
 * Declares no members, so implementing it adds only a type tag.
 */
package app.core;

public interface Marker {}
