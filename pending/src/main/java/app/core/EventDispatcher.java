/*
 * Abstract base that holds an output and input and declares event, start and request hooks.
 */
package app.core;

public abstract class EventDispatcher {
   public DispatchOutput output;
   public DispatchInput input;

  public abstract void onEvent(DispatchEvent event);

  public abstract void start();

  public abstract void onRequest(DispatchRequest request);
}
