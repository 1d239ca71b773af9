/*
 * Result value for a failed video load. It holds the error, which may be null, the server that
 * failed, and the set of server ids already tried. Equality, hashing and the text form use all
 * three fields.
 */
package app.core;

import com.lanrevan.clonex.models.Video;

import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class FailedVideoLoad extends SubtitleResult {
    public final Exception error;
    public final Set attemptedServerIds;
    public final Video.Server server;

    /**
     * Starts the attempted set with only this server's id.
     */
    public FailedVideoLoad(Exception exc, Video.Server channelInfo) {
        this(exc, channelInfo, MediaHelpers.singletonSet(channelInfo.getId()));
    }

    public FailedVideoLoad(Exception exc, Video.Server channelInfo, Set set) {
        super();
        Intrinsics.checkNotNullParameter(channelInfo, "server");
        Intrinsics.checkNotNullParameter(set, "attemptedServerIds");
        this.error = exc;
        this.server = channelInfo;
        this.attemptedServerIds = set;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FailedVideoLoad)) {
            return false;
        }
        FailedVideoLoad failedLoadingVideo = (FailedVideoLoad) obj;

        Exception error = failedLoadingVideo.error;
        // Errors compare with their own equals, which for exceptions means identity unless a
        // subclass overrides it.
        if (!Intrinsics.areEqual(this.error, error)) {
            return false;
        }

        if (!Intrinsics.areEqual(server, failedLoadingVideo.server)) {
            return false;
        }

        return Intrinsics.areEqual(attemptedServerIds, failedLoadingVideo.attemptedServerIds);
    }

    @Override
    public final int hashCode() {

        // Computed as (errorHash * 31 + serverHash) * 31 + setHash. With a null error the first
        // term is 0, so the result is serverHash * 31 + setHash.
        return ((server.hashCode() + ((error == null ? 0 : error.hashCode()) * 31)) * 31) + this.attemptedServerIds.hashCode();
    }

    @Override
    public final String toString() {
        return "FailedLoadingVideo(error=" + error + ", server=" + server + ", attemptedServerIds=" + attemptedServerIds + ")";
    }
}
