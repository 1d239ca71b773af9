/*
 * Marker subtype of CategoryItem2 that declares no members of its own.
 */
package app.core;

public interface Marker2 extends CategoryItem2 {}
