/*
 * Marker interface extending SourceBase without adding any members of its own.
 */
package app.core;

public interface CompositeSource extends SourceBase {
}
