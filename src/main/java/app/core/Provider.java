/*
 * Exposes one method that hands back a Playlist.
 */
package app.core;

public interface Provider {
    Playlist getPayload();
}
