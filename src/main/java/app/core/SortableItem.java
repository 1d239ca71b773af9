/*
 * Base for items that supply compareTo through the raw Comparable interface.
 */
package app.core;

public abstract class SortableItem implements Comparable {
}
