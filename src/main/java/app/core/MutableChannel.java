/*
 * Holds a raw JSON channel object together with an insertion-ordered set of category ids and an
 * insertion-ordered map of addresses. The set and map start empty and are filled by callers after
 * construction.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

import org.json.JSONObject;

public final class MutableChannel {
    public final LinkedHashMap addresses;
    public final LinkedHashSet categoryIds;
    public final JSONObject raw;

    public MutableChannel(JSONObject jSONObject) {
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.raw = jSONObject;
        this.categoryIds = linkedHashSet;
        this.addresses = linkedHashMap;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality compares all three fields, and JSONObject keeps identity equality, so in
        // practice two channels match only when they share the same raw instance.
        if (this == other) {
            return true;
        }
        if (!(other instanceof MutableChannel)) {
            return false;
        }
        MutableChannel mutableChannel = (MutableChannel) other;
        if (Intrinsics.areEqual(this.raw, mutableChannel.raw) && Intrinsics.areEqual(this.categoryIds, mutableChannel.categoryIds) && Intrinsics.areEqual(this.addresses, mutableChannel.addresses)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines the field hashes in the order raw, categoryIds, addresses, using 31 as the
        // multiplier. The set and map are mutable, so the hash changes as they fill; an instance
        // must not be changed while it is stored in a hashed collection.
        return this.addresses.hashCode() + ((this.categoryIds.hashCode() + (this.raw.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "MutableChannel(raw=" + this.raw + ", categoryIds=" + this.categoryIds + ", addresses=" + this.addresses + ")";
    }
}
