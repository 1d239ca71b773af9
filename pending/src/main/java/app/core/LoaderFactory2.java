/*
 * Single-method factory that takes a Chain and returns the Response produced for it.
 */
package app.core;

public interface LoaderFactory2 {
    Response createLoader(Chain chain);
}
