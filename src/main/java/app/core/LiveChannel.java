/*
 * Value record for one live channel: a required code, optional strings and a number, a list of
 * addresses and a set of category ids. equals compares all nine fields with null-aware equality,
 * hashCode folds them in the same order with a multiplier of 31, and toString prints them in that
 * order.
 */
package app.core;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

public final class LiveChannel {

    public final List addresses;

    public final Set categoryIds;

    public final String code;

    public final String alias;
    public final String name;
    public final Integer number;
    public final String quality;
    public final String poster;
    public final String supportVideoType;

    /**
     * Only code and categoryIds are checked, and checkNotNullParameter throws naming whichever is
     * null; the other strings, the number and the address list are taken as given.
     */
    public LiveChannel(String code, String name, String alias, Integer num, String quality, String poster, String supportVideoType, List list, LinkedHashSet linkedHashSet) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(linkedHashSet, "categoryIds");
        this.code = code;
        this.name = name;
        this.alias = alias;
        this.number = num;
        this.quality = quality;
        this.poster = poster;
        this.supportVideoType = supportVideoType;
        this.addresses = list;
        // The collections are kept as passed in, so equality and hashing follow any later change
        // made by their owner.
        this.categoryIds = linkedHashSet;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiveChannel)) {
            return false;
        }
        LiveChannel liveChannel = (LiveChannel) obj;
        if (!Intrinsics.areEqual(this.code, liveChannel.code)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.name, liveChannel.name)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alias, liveChannel.alias)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.number, liveChannel.number)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.quality, liveChannel.quality)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.poster, liveChannel.poster)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.supportVideoType, liveChannel.supportVideoType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.addresses, liveChannel.addresses)) {
            return false;
        }
        Set set = liveChannel.categoryIds;
        Set set2 = this.categoryIds;
        // Set equality ignores order, so LinkedHashSets holding the same ids in different
        // insertion orders still compare equal.
        if (!Intrinsics.areEqual(set2, set)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Starts from code, which the constructor keeps non-null, then mixes in name and alias
        // through HashUtil.addHash with 31.
        int hash1 = HashUtil.addHash(HashUtil.addHash(this.code.hashCode() * 31, this.name, 31), this.alias, 31);
        Integer num = this.number;
        // A null number contributes 0 before the next multiply by 31.
        int hash2 = HashUtil.addHash((hash1 + (num == null ? 0 : num.hashCode())) * 31, this.quality, 31);
        String poster = this.poster;
        int hash3 = HashUtil.addHash((hash2 + (poster != null ? poster.hashCode() : 0)) * 31, this.supportVideoType, 31);
        int hash4 = HashUtil.addListHash(this.addresses, hash3, 31);
        // The category set's hash is added last without another multiply; because a Set's hashCode
        // is the sum of its elements' hashes, it also ignores insertion order.
        return this.categoryIds.hashCode() + hash4;
    }

    public final String toString() {
        Object str = this.categoryIds;
        StringBuilder sb = new StringBuilder();
        sb.append( "LiveChannel(code=" );
        sb.append( this.code );
        sb.append( ", name=" );
        sb.append( this.name );
        sb.append( ", alias=" );
        sb.append( this.alias );
        sb.append( ", number=" );
        sb.append( this.number );
        sb.append( ", quality=" );
        sb.append( this.quality );
        sb.append( ", poster=" );
        sb.append( this.poster );
        sb.append( ", supportVideoType=" );
        sb.append( this.supportVideoType );
        sb.append( ", addresses=" );
        sb.append( this.addresses );
        sb.append( ", categoryIds=" );
        sb.append( str );
        sb.append( ")" );
        return sb.toString();
    }
}
