/*
 * Value holder for a resolved stream's url, type and optional headers map. url and type are
 * checked for null on construction, while headers may be null. toString labels it ResolvedStream.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class StreamResponse {
    public final Map headers;
    public final String type;
    public final String url;

    public StreamResponse(String url, String type, LinkedHashMap headers) {
        // Throws at construction on a null url or type, so a half-filled response never exists.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(type, "type");
        this.url = url;
        this.type = type;
        // The constructor stores the caller's map itself, so later changes to it change equality
        // and hash.
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StreamResponse)) {
            return false;
        }
        StreamResponse streamResponse = (StreamResponse) obj;
        // Headers are compared by map equality, so equal entries in a different insertion order
        // still match.
        return Intrinsics.areEqual(this.url, streamResponse.url) && Intrinsics.areEqual(this.type, streamResponse.type) && Intrinsics.areEqual(this.headers, streamResponse.headers);
    }

    @Override
    public final int hashCode() {
        // Hashing dereferences url, so it may not be null when this runs; null headers hash to 0.
        return (this.headers == null ? 0 : this.headers.hashCode()) + HashUtil.combine(this.url.hashCode() * 31, this.type, 31);
    }

    @Override
    public final String toString() {
        // The printed label is ResolvedStream, not the class name, so searching logs for
        // StreamResponse will not find it.
        return "ResolvedStream(url=" + this.url + ", type=" + this.type + ", headers=" + this.headers + ")";
    }
}
