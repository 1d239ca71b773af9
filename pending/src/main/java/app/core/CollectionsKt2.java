/*
 * Collection helpers: index ranges, the last index, list builders that share one empty-list
 * instance, and an overflow error.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class CollectionsKt2 extends AppUtils {
    public static IntProgression2 getIndices(Collection collection) {
        // For an empty collection the range runs from 0 to -1 with step 1.
        return new IntProgression2(0, collection.size() - 1, 1);
    }

    public static int getLastIndex(List list) {
        return list.size() - 1;
    }

    public static List listOf(Object... elements) {
        // With no elements, the shared EmptyReadOnlyList is returned instead of wrapping the
        // array.
        return elements.length > 0 ? ArrayHelpers.asList(elements) : EmptyReadOnlyList.INSTANCE;
    }

    public static ArrayList arrayListOf(Object... elements) {
        if (elements.length == 0) {
            return new ArrayList();
        }
        return new ArrayList(new ArrayCollectionView(elements, true));
    }

    // Returns the shared empty list or a single-element list for small inputs.
    public static final List optimizeReadOnlyList(List list) {
        int size = list.size();
        List empty = EmptyReadOnlyList.INSTANCE;
        if (size == 0) {
            return empty;
        }
        if (size != 1) {
            return list;
        }
        // Only a list of size exactly one is rewrapped by wrapSingle; larger lists come back
        // unchanged.
        List single = AppUtils.wrapSingle(list.get(0));
        return single;
    }

    public static void throwIndexOverflow() {
        throw new ArithmeticException("Index overflow has happened.");
    }
}
