/*
 * Joins the channel sending and receiving roles, with ChannelFactory.INSTANCE as the shared
 * default.
 */
package app.core;

public interface CollectionContract extends ChannelSender, ChannelReceiver {
    ChannelFactory defaultValue = ChannelFactory.INSTANCE;
}
