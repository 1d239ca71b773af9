/*
 * Value holder for an HTTP-style reply: body, MIME type, status code, reason phrase and headers.
 * Equality, hashing and text are built over all five fields.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class HtmlResponse {
    public final String body;
    public final String mimeType;
    public final int statusCode;
    public final String reasonPhrase;
    public final Map headers;

    public HtmlResponse(String body, String mimeType, int statusCode, String reasonPhrase, LinkedHashMap headers) {
        this.body = body;
        this.mimeType = mimeType;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HtmlResponse)) {
            return false;
        }
        HtmlResponse response = (HtmlResponse) other;
        if (!Intrinsics.areEqual(body, response.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(mimeType, response.mimeType)) {
            return false;
        }
        if (statusCode != response.statusCode) {
            return false;
        }
        if (!Intrinsics.areEqual(reasonPhrase, response.reasonPhrase)) {
            return false;
        }
        if (!Intrinsics.areEqual(headers, response.headers)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String body = this.body;
        // Builds a 31-based hash field by field, with a null body counting as 0. headers is
        // dereferenced directly, so hashCode needs a non-null headers map.
        int result = Outlines.addHash(
                (Outlines.addHash((body == null ? 0 : body.hashCode()) * 31, mimeType, 31) + statusCode) * 31,
                reasonPhrase, 31);
        return headers.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "HtmlResponse(body=" + body + ", mimeType=" + mimeType + ", statusCode=" + statusCode
                + ", reasonPhrase=" + reasonPhrase + ", headers=" + headers + ")";
    }
}
