/*
 * Declares an abstract subclass of fG that adds no members.
 */
package app.core;

public abstract class AbstractBase extends fG {}
