/*
 * Holds one candidate destination found for a navigation request, with its parsed arguments and
 * match facts, and orders candidates so that a greater value means a better match. compareTo only
 * casts and delegates to compareMatch, so sorting or taking the maximum of a collection picks the
 * best candidate.
 */
package app.core;

import android.os.Bundle;

import app.core.TT;
import app.core.fG;

public final class NavDestinationMatch implements Comparable {
    public final TT destination;
    public final Bundle arguments;
    public final boolean isExactDeepLink;
    public final int argCount;
    public final boolean hasDefaultValues;
    public final int hierarchyDepth;

    public NavDestinationMatch(TT destination, Bundle bundle, boolean z, int i, boolean hasDefaultValues, int i2) {
        fG.j(destination, "destination");
        this.destination = destination;
        this.arguments = bundle;
        this.isExactDeepLink = z;
        this.argCount = i;
        this.hasDefaultValues = hasDefaultValues;
        this.hierarchyDepth = i2;
    }

    /**
     * Tie-breaks in a fixed order and returns at the first difference: an exact deep link wins,
     * then more matched arguments, then having a Bundle over null, then a larger Bundle, then
     * having default values, and last the depth. Example: argCount 3 against 1 returns 1 before
     * the bundles are looked at.
     */
    public final int compareMatch(NavDestinationMatch other) {
        fG.j(other, "other");
        boolean z = other.isExactDeepLink;
        boolean z2 = this.isExactDeepLink;
        if (z2 && !z) {
            return 1;
        }
        if (!z2 && z) {
            return -1;
        }
        int i = this.argCount - other.argCount;
        if (i > 0) {
            return 1;
        }
        if (i < 0) {
            return -1;
        }
        Bundle bundle = other.arguments;
        Bundle bundle2 = this.arguments;
        if (bundle2 != null && bundle == null) {
            return 1;
        }
        if (bundle2 == null && bundle != null) {
            return -1;
        }
        // Reached only when both bundles are null or both are non-null, so other's bundle is
        // non-null inside this block.
        if (bundle2 != null) {
            fG.g(bundle);
            int size = bundle2.size() - bundle.size();
            if (size > 0) {
                return 1;
            }
            if (size < 0) {
                return -1;
            }
        }
        boolean z3 = other.hasDefaultValues;
        boolean z4 = this.hasDefaultValues;
        if (z4 && !z3) {
            return 1;
        }
        // Here both flags are equal, because this false with other true falls through to -1 below,
        // so depth decides; the raw difference is returned, e.g. depths 4 and 2 give 2, not 1.
        if (z4 || !z3) {
            return this.hierarchyDepth - other.hierarchyDepth;
        }
        return -1;
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException if other is not a NavDestinationMatch.
        return compareMatch((NavDestinationMatch) other);
    }
}
