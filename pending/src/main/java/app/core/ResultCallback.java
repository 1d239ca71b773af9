/*
 * Callback that receives a result object together with a BooleanKeySet.
 */
package app.core;

public interface ResultCallback {
    void onResult(Object obj, BooleanKeySet keySet);
}
