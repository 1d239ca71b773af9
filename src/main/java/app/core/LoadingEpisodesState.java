/*
 * Singleton state: every instance of this class compares equal to every other, hashes to one fixed
 * constant and prints as LoadingEpisodes.
 */
package app.core;

public final class LoadingEpisodesState extends ChannelRequest {
    public static final LoadingEpisodesState INSTANCE = new LoadingEpisodesState();

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadingEpisodesState)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return 470836153;
    }

    public final String toString() {
        return "LoadingEpisodes";
    }
}
