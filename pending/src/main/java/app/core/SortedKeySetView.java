/*
 * Presents the keys of a SortedMap as a SortedSet, built on KeyView, which keeps the map and
 * parent. comparator, first and last go straight to the map. headSet, subSet and tailSet wrap the
 * map's matching range view in a new view that shares the same parent, so ranges can nest, for
 * example a tailSet of a headSet.
 */
package app.core;

import java.util.Comparator;
import java.util.SortedMap;
import java.util.SortedSet;

public class SortedKeySetView extends KeyView implements SortedSet {
    public final CacheOwner parent;

    public SortedKeySetView(CacheOwner parent, SortedMap map) {
        super(parent, map);
        this.parent = parent;
    }

    /**
     * The cast holds for any map this class's constructor received, since that constructor only
     * accepts a SortedMap.
     */
    public SortedMap getSortedMap() {
        return (SortedMap) this.map;
    }

    @Override // java.util.SortedSet
    public final Comparator comparator() {
        return getSortedMap().comparator();
    }

    @Override // java.util.SortedSet
    public final Object first() {
        // By the SortedMap contract, an empty map throws NoSuchElementException here and in last
        // rather than returning null.
        return getSortedMap().firstKey();
    }

    @Override // java.util.SortedSet
    public SortedSet headSet(Object toElement) {
        return new SortedKeySetView(this.parent, getSortedMap().headMap(toElement));
    }

    @Override // java.util.SortedSet
    public final Object last() {
        return getSortedMap().lastKey();
    }

    @Override // java.util.SortedSet
    public SortedSet subSet(Object fromElement, Object toElement) {
        return new SortedKeySetView(this.parent, getSortedMap().subMap(fromElement, toElement));
    }

    @Override // java.util.SortedSet
    public SortedSet tailSet(Object fromElement) {
        return new SortedKeySetView(this.parent, getSortedMap().tailMap(fromElement));
    }
}
