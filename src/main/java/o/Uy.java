/*
 * Kotlin Function type whose single method f maps three Object arguments to an Object.
 */
package o;

import kotlin.Function;

public interface Uy extends Function {
    Object f(Object first, Object second, Object third);
}
