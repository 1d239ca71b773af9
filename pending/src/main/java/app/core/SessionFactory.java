/*
 * Creates a request handle from a media entry and a reply, and exposes a shared DEFAULT coder.
 */
package app.core;

public interface SessionFactory {
    public static final ResourceCoder DEFAULT = new ResourceCoder(23);

    RequestHandle create(MediaEntry mediaItem, ReplyData response);
}
