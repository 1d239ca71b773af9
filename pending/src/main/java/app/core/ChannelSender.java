/*
 * Declares a channel's send side: close with a cause, a fullness check, a suspending send and an
 * immediate offer.
 */
package app.core;

public interface ChannelSender {
    public abstract boolean close(Throwable cause);

    public abstract boolean isFull();

    public abstract Object send(Object element, Continuation $completion);

    public abstract Object offerValue(Object value);
}
