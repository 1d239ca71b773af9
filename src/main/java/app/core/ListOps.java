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

    /** The elements in the comparator's order, as a new list. */
    public static List sortedWith(Iterable iterable, java.util.Comparator comparator) {
        return CollectionsKt.sortedWith(iterable, comparator);
    }

    /** The elements, in their order, as a new list. */
    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }
}
