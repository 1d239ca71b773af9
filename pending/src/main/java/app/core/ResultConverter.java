/*
 * Declares a converter that reports its target Type and turns a JsonSource into an object.
 */
package app.core;

import java.lang.reflect.Type;

public interface ResultConverter {

    Type getType();

    Object convert(JsonSource source);
}
