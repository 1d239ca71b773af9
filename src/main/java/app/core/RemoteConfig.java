/*
 * Holds a remote configuration as immutable references: a page, a list of API base addresses, a
 * status field, a finish threshold, a player referer, and an HLS key and IV. equals, hashCode and
 * toString cover all seven fields and treat each of them as possibly null.
 */
package app.core;

import java.util.List;

public final class RemoteConfig {
    public final String page;
    public final List<String> apiBases;
    public final Integer statusField;
    public final Long finishThreshold;
    public final String playerReferer;
    public final String hlsKey;
    public final String hlsIv;

    public RemoteConfig(String page, List<String> apiBases, Integer statusField, Long finishThreshold, String playerReferer, String hlsKey, String hlsIv) {
        this.page = page;
        // The list is stored by reference, so later changes made by its owner show through equals,
        // hashCode and toString.
        this.apiBases = apiBases;
        this.statusField = statusField;
        this.finishThreshold = finishThreshold;
        this.playerReferer = playerReferer;
        this.hlsKey = hlsKey;
        this.hlsIv = hlsIv;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteConfig)) {
            return false;
        }
        RemoteConfig remoteConfig = (RemoteConfig) obj;
        // Objects.equals treats two nulls as equal and compares non-null values with their own
        // equals. Fields are compared in declaration order, and the first mismatch returns false.
        if (!java.util.Objects.equals(this.page, remoteConfig.page)) {
            return false;
        }
        if (!java.util.Objects.equals(this.apiBases, remoteConfig.apiBases)) {
            return false;
        }
        if (!java.util.Objects.equals(this.statusField, remoteConfig.statusField)) {
            return false;
        }
        if (!java.util.Objects.equals(this.finishThreshold, remoteConfig.finishThreshold)) {
            return false;
        }
        if (!java.util.Objects.equals(this.playerReferer, remoteConfig.playerReferer)) {
            return false;
        }
        if (!java.util.Objects.equals(this.hlsKey, remoteConfig.hlsKey)) {
            return false;
        }
        if (!java.util.Objects.equals(this.hlsIv, remoteConfig.hlsIv)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields in declaration order as h = h * 31 + fieldHash, with null counting
        // as 0. Example: with only hlsIv set to "a" (hash 97) and every other field null, the
        // result is 97. With only page set to "a", it is 97 times 31 to the sixth power, wrapped
        // on int overflow.
        int i = 0;
        String str = this.page;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        int hashCode1 = (hashCode + (this.apiBases == null ? 0 : this.apiBases.hashCode())) * 31;
        Integer num = this.statusField;
        int hashCode2 = (hashCode1 + (num == null ? 0 : num.hashCode())) * 31;
        Long threshold = this.finishThreshold;
        int hashCode3 = (hashCode2 + (threshold == null ? 0 : threshold.hashCode())) * 31;
        String str2 = this.playerReferer;
        int hashCode4 = (hashCode3 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.hlsKey;
        int hashCode5 = (hashCode4 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.hlsIv;
        return hashCode5 + (str4 != null ? str4.hashCode() : i);
    }

    @Override
    public final String toString() {
        // Prints RemoteConfig(page=..., ..., hlsIv=...) with every field in declaration order;
        // null fields print as null.
        return (new StringBuilder("RemoteConfig(page=").append(this.page).append(", apiBases=").append(this.apiBases)
                .append(", statusField=").append(this.statusField).append(", finishThreshold=").append(this.finishThreshold).append(", playerReferer=")
                .append(this.playerReferer).append(", hlsKey=").append(this.hlsKey).append(", hlsIv=")).append(this.hlsIv).append(")").toString();
    }
}
