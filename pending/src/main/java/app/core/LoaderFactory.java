/*
 * Single-method factory: given an ItemDao, an implementer returns the ModelLoader built from it.
 */
package app.core;

public interface LoaderFactory {
    ModelLoader createLoader(ItemDao factories);
}
