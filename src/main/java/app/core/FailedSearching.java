/*
 * Item update that carries the exception from a failed search, with value equality and hashing
 * based on that exception.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class FailedSearching extends ItemUpdateRequest {
    public final Exception error;

    public FailedSearching(Exception error) {
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FailedSearching)) return false;
        FailedSearching that = (FailedSearching) other;
        // Exception does not override equals, so unless the error's own class does, this only
        // matches when both hold the same exception object.
        return Intrinsics.areEqual(this.error, that.error);
    }

    @Override
    public int hashCode() {
        return error.hashCode();
    }

    @Override
    public String toString() {
        return "FailedSearching(error=" + error + ")";
    }
}
