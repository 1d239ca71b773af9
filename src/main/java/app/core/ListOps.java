package app.core;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** The name the first commit gives kotlin.collections' list lookups. */
public final class ListOps {
    private ListOps() {
    }

    /** The element at index, or null when the list is shorter. */
    public static Object getOrNull(int index, List list) {
        return CollectionsKt.getOrNull(list, index);
    }
}
