/*
 * Wraps a SparseBooleanArray so its keys can be compared and hashed by value. Below SDK 24, equals
 * and hashCode look only at the keys in index order, which the array keeps ascending, and ignore
 * the stored booleans. From SDK 24 on, both delegate to the array's own equals and hashCode.
 */
package app.core;

import android.util.SparseBooleanArray;

public final class BooleanKeySet {
    public final SparseBooleanArray keys;

    public BooleanKeySet(SparseBooleanArray sparseBooleanArray) {
        this.keys = sparseBooleanArray;
    }

    /**
     * Returns the key at position i, after MediaUtils.checkIndex has checked i against the array
     * size.
     */
    public final int getKey(int i) {
        SparseBooleanArray sparseBooleanArray = this.keys;
        MediaUtils.checkIndex(i, sparseBooleanArray.size());
        return sparseBooleanArray.keyAt(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BooleanKeySet)) {
            return false;
        }
        BooleanKeySet booleanKeySet = (BooleanKeySet) obj;
        int i = GaplessConstants.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.keys;
        if (i < 24) {
            if (sparseBooleanArray.size() != booleanKeySet.keys.size()) {
                return false;
            }
            for (int i2 = 0; i2 < sparseBooleanArray.size(); i2++) {
                // Both sizes are equal here, so the same index is valid for the other set.
                if (getKey(i2) != booleanKeySet.getKey(i2)) {
                    return false;
                }
            }
            return true;
        }
        return sparseBooleanArray.equals(booleanKeySet.keys);
    }

    @Override
    public final int hashCode() {
        int i = GaplessConstants.SDK_INT;
        SparseBooleanArray sparseBooleanArray = this.keys;
        if (i < 24) {
            int size = sparseBooleanArray.size();
            for (int i2 = 0; i2 < sparseBooleanArray.size(); i2++) {
                // Starts from the size and folds each key in with factor 31; keys {3, 7} give
                // 2*31+3 = 65, then 65*31+7 = 2022.
                size = (size * 31) + getKey(i2);
            }
            return size;
        }
        return sparseBooleanArray.hashCode();
    }
}
