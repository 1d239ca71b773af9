/*
 * Base for placeholder types whose text form is their class name marked "(NOP)".
 */
package app.core;

public abstract class NoOp extends PlaceholderBase {
   private static final long serialVersionUID = 9044267456635152283L;

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(this.getClass().getName());
      builder.append("(NOP)");
      return builder.toString();
   }
}
