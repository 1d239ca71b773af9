/*
 * Player state that wraps a single SessionInfo and prints itself as Required(release=...).
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Equal only to another ReleaseRequirement, with the comparison of release delegated to Intrinsics.areEqual.
 */
public final class ReleaseRequirement implements PlayerState {
    public final SessionInfo release;

    public ReleaseRequirement(SessionInfo releaseVersion) {
        this.release = releaseVersion;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReleaseRequirement)) return false;
        ReleaseRequirement releaseRequirement = (ReleaseRequirement) other;
        return Intrinsics.areEqual(this.release, releaseRequirement.release);
    }

    @Override
    public final int hashCode() {
        // Needs release to be non-null. equals accepts a null release through areEqual, but a null
        // release throws NullPointerException here.
        return this.release.hashCode();
    }

    @Override
    public final String toString() {
        return "Required(release=" + this.release + ")";
    }
}
