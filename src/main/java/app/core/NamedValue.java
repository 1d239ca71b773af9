/*
 * An immutable holder for one name string.
 */
package app.core;

public final class NamedValue {
    public final String name;

    public NamedValue(String name) {
        this.name = name;
    }
}
