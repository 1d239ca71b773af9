/*
 * Loading state holding a categories list; equality and hash code depend only on that list.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class CategoriesLoaded extends LoadingState {
    public final List categories;

    public CategoriesLoaded(List list) {
        this.categories = list;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CategoriesLoaded)) {
            return false;
        }
        // Intrinsics.areEqual treats two null lists as equal and otherwise defers to equals, so
        // two lists with the same items in a different order differ.
        if (!Intrinsics.areEqual(this.categories, ((CategoriesLoaded) obj).categories)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.categories.hashCode();
    }

    @Override
    public final String toString() {
        // The label printed here is SuccessLoading, not the class name.
        return "SuccessLoading(categories=" + this.categories + ")";
    }
}
