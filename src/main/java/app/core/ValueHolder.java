/*
 * Single-method contract that supplies a value typed as Object.
 */
package app.core;

public interface ValueHolder {
  Object get();
}
