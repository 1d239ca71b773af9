/*
 * Value type pairing a category id and name with its list of channels. It has field-by-field
 * equality, a matching hash and a readable toString.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LoadedCategory {
    public final int categoryId;
    public final String categoryName;
    public final List channels;

    public LoadedCategory(int i, String str, List list) {
        this.categoryId = i;
        this.categoryName = str;
        this.channels = list;
    }

    /**
     * Equal only to another LoadedCategory with the same id, an equal name (two nulls count as
     * equal) and an equal channels list.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedCategory)) {
            return false;
        }
        LoadedCategory loadedCategory = (LoadedCategory) obj;
        if (this.categoryId != loadedCategory.categoryId) {
            return false;
        }
        if (!Intrinsics.areEqual(this.categoryName, loadedCategory.categoryName)) {
            return false;
        }
        return Intrinsics.areEqual(this.channels, loadedCategory.channels);
    }

    @Override
    public final int hashCode() {
        // Combines the id times 31 and the name through HashUtil.combine, then adds the list's
        // hash, so equal objects hash alike.
        return this.channels.hashCode() + HashUtil.combine(this.categoryId * 31, this.categoryName, 31);
    }

    @Override
    public final String toString() {
        int i = this.categoryId;
        String str = this.categoryName;
        List list = this.channels;
        // Prints, for example, LoadedCategory(id=3, name=News, channels=[]) for id 3, name News
        // and an empty list.
        StringBuilder sb = new StringBuilder("LoadedCategory(id=");
        sb.append(i);
        sb.append(", name=");
        sb.append(str);
        sb.append(", channels=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
