/*
 * Subclasses build a ResultConverter for a given Type and its annotations.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class TypeAdapterFactory {
    public abstract ResultConverter createAdapter(Type type, Annotation[] annotations);
}
