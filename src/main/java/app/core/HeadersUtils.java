package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

/** Header map helpers. */
public final class HeadersUtils {
    private HeadersUtils() {
    }

    /** A mutable copy of headers, in their order. */
    public static Map<String, String> mutableCopy(Map headers) {
        return new LinkedHashMap<String, String>(headers);
    }
}
