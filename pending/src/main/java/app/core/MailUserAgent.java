/*
 * A text message fixed to type 3 and the label "mail agent", whose getAgent and overridden
 * getSource both return the superclass delegate.
 */
package app.core;

public class MailUserAgent extends AbstractTextMessage {

    public MailUserAgent(EventSource source, int i, long j, EventSource agent) {
        super(source, 3, i, j, agent, "mail agent");
    }

    public MailUserAgent() {
    }

    public EventSource getAgent() {
        return getDelegate();
    }

    @Override
    public EventSource getSource() {
        return getDelegate();
    }
}
