/*
 * Abstract factory whose subclasses supply a ValueConverter for a type and its annotations;
 * adapterFor returns null unless a subclass overrides it.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory {
    public abstract ValueConverter converterFor(Type type, Annotation[] annotations, ServiceClient retrofit);

    public ValueConverter adapterFor(Type type) {
        return null;
    }
}
