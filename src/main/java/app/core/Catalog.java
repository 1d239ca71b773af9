/*
 * Value holder pairing a filters list with a map of scenes; equality, hashing and the text form
 * are all based on those two fields.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class Catalog {

    public final List filters;

    public final Map scenes;

    public Catalog(List list, LinkedHashMap linkedHashMap) {
        this.filters = list;
        // Both the list and the map are stored as given, so later changes made by the caller show
        // up in equals and hashCode.
        this.scenes = linkedHashMap;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Catalog)) {
            return false;
        }
        Catalog catalog = (Catalog) obj;
        List list = catalog.filters;
        List list2 = this.filters;
        if (!Intrinsics.areEqual(list2, list) || !Intrinsics.areEqual(this.scenes, catalog.scenes)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        List list = this.filters;
        // Computed as the filters hash times 31 plus the scenes hash; for example, hashes 2 and 5
        // give 67.
        return this.scenes.hashCode() + (list.hashCode() * 31);
    }

    public final String toString() {
        Object obj = this.filters;
        Object obj2 = this.scenes;
        StringBuilder sb = new StringBuilder();
        sb.append( "FanaCatalog(filters=" );
        sb.append( obj );
        sb.append( ", scenes=" );
        sb.append( obj2 );
        sb.append( ")" );
        return sb.toString();
    }
}
