/*
 * Records one conversion route: a source class, a target class and the LoaderFactory that converts
 * between them.
 */
package app.core;

public final class TypeConverterEntry {
    public final Class from;
    public final Class to;
    public final LoaderFactory converter;

    public TypeConverterEntry(Class from, Class to, LoaderFactory converter) {
        this.from = from;
        this.to = to;
        this.converter = converter;
    }
}
