/*
 * A Binding that also reports an integer priority.
 */
package app.core;

public interface Prioritized extends Binding {
    int getPriority();
}
