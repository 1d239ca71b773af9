/*
 * Combines ValueHolder3, Collector and FlowCollector into one type with no members of its own.
 */
package app.core;

public interface CompositeCallbacks extends ValueHolder3, Collector, FlowCollector {
}
