/*
 * Interface exposing two getters, one for a ViewModelFactory2 and one for a MutableExtras.
 */
package app.core;

public interface ResourceProvider {
    ViewModelFactory2 getFactory();

    MutableExtras getExtras();
}
