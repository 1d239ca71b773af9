/*
 * Update-request result carrying a list of per-provider search results, with value equality,
 * hashing and text form all based on that list.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class GlobalSearchSuccess extends ItemUpdateRequest {
    public final List providerResults;

    public GlobalSearchSuccess(List providerResults) {
        this.providerResults = providerResults;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GlobalSearchSuccess)) return false;

        GlobalSearchSuccess that = (GlobalSearchSuccess) other;
        // Intrinsics.areEqual handles null lists on either side.
        if (!Intrinsics.areEqual(this.providerResults, that.providerResults)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        return this.providerResults.hashCode();
    }

    @Override
    public final String toString() {
        return "SuccessGlobalSearching(providerResults=" + this.providerResults + ")";
    }
}
