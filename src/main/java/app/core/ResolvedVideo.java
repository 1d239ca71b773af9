/*
 * Immutable pairing of a video with the server chosen for it. Equality, hashing and the text form
 * all use both fields.
 */
package app.core;

import com.lanrevan.clonex.models.Video;

import kotlin.jvm.internal.Intrinsics;

public final class ResolvedVideo {
    public final Video video;
    public final Video.Server server;

    /**
     * Both arguments are checked for null here, so equals and hashCode can use the fields without
     * null handling.
     */
    public ResolvedVideo(Video video, Video.Server server) {
        Intrinsics.checkNotNullParameter(video, "video");
        Intrinsics.checkNotNullParameter(server, "server");
        this.video = video;
        this.server = server;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResolvedVideo)) {
            return false;
        }
        ResolvedVideo resolvedVideo = (ResolvedVideo) obj;
        return Intrinsics.areEqual(this.video, resolvedVideo.video) && Intrinsics.areEqual(this.server, resolvedVideo.server);
    }

    @Override
    public final int hashCode() {
        // A video hash h1 and a server hash h2 give 31 * h1 + h2; for example, hashes 2 and 5 give
        // 67.
        int hashCode = this.video.hashCode() * 31;
        return hashCode + this.server.hashCode();
    }

    @Override
    public final String toString() {
        return "ResolvedVideo(video=" + this.video + ", server=" + this.server + ")";
    }
}
