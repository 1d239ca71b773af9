/*
 * Empty final subclass of BaseObject that adds no members.
 */
package app.core;

public final class FallbackBase extends BaseObject {
}
