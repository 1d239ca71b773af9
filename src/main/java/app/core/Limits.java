/*
 * Holds a single named zero constant for shared use.
 */
package app.core;

public abstract class Limits {
   public static final int ZERO = 0;

   static {
      Math.pow(10.0, 6.0);
   }
}
