/*
 * A text message tagged "mailbox" whose target is the delegate source given at construction.
 */
package app.core;

public class Mailbox extends AbstractTextMessage {
   public Mailbox() {
   }

   public Mailbox(EventSource source, int id, long time, EventSource delegate) {
      super(source, 8, id, time, delegate, "mailbox");
   }

   public EventSource getTarget() {
      return this.getDelegate();
   }
}
