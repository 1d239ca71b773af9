/*
 * A callback that receives an integer event code and an untyped payload.
 */
package app.core;

public interface EventCallback {
   void onEvent(int code, Object data);
}
