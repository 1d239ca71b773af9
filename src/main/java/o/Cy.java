/*
 * A Kotlin Function whose single no-argument compute returns an Object. DeferredComputation and
 * ScanCallback implement it.
 */
package o;

import kotlin.Function;

public interface Cy extends Function<Object> {
    Object compute();
}
