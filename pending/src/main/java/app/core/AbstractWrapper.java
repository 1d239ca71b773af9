/*
 * Base for map wrappers that take their equality, hash and text from the MapView returned by
 * view(). equals compares two wrappers' views, while hashCode and toString use that view's
 * delegate. The three view fields are transient, so Java serialization skips them.
 */
package app.core;

public abstract class AbstractWrapper {
   public transient MapView entrySetView;
   public transient KeySetView keySetView;
   public transient ValuesView valuesView;

   public abstract MapView view();

   public boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else if (other instanceof AbstractWrapper) {
         AbstractWrapper wrapper = (AbstractWrapper)other;
         result = ((MapWrapper)this).view().equals(((MapWrapper)wrapper).view());
      } else {
         result = false;
      }

      return result;
   }

   public final int hashCode() {
      return this.view().delegate.hashCode();
   }

   public final String toString() {
      return this.view().delegate.toString();
   }
}
