/*
 * Holds one allowed loopback URL in a shared atomic reference and checks candidate strings against
 * it. normalize parses a string with java.net.URI and returns its ASCII form only when every check
 * passes, otherwise null. matches returns false while nothing is stored or when normalization
 * fails; otherwise it compares exact strings, so a stored value matches only when it equals
 * normalize's output for the candidate.
 */
package app.core;

import java.net.URI;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class LoopbackUrls {
    /**
     * Starts null, so matches returns false until a value is set.
     */
    public static final AtomicReference allowedUrl = new AtomicReference(null);

    public static boolean matches(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        String allowed = (String) allowedUrl.get();
        if (allowed == null) {
            return false;
        }

        String validated = normalize(value);
        if (validated == null) {
            return false;
        }

        return Intrinsics.areEqual(validated, allowed);
    }

    // Accepts only http URLs on 127.0.0.1 with a non-privileged port and an absolute path.
    public static String normalize(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        Object result;
        Object normalized;
        try {
            // The empty string and strings of 2049 or more characters are rejected; a length of
            // 2048 passes.
            if (value.length() < 1 || value.length() >= 2049) {
                result = null;
            } else {
                URI uri = new URI(value);

                if (!StringsKt.equals(uri.getScheme(), "http", true) || uri.isOpaque()) {
                    result = null;
                }
                else if (uri.getUserInfo() != null || uri.getFragment() != null) {
                    result = null;
                }
                else if (!Intrinsics.areEqual(uri.getHost(), "127.0.0.1")) {
                    result = null;
                }
                else {
                    // getPort returns -1 when no port is written, so a URL without an explicit
                    // port fails the range check.
                    int port = uri.getPort();

                    // Port 1023 fails, 1024 passes, and 65535 is the highest accepted.
                    if (1024 <= port && port < 65536) {
                        String rawPath = uri.getRawPath();

                        if (rawPath != null && !StringsKt.isBlank(rawPath)) {
                            String rawPath2 = uri.getRawPath();

                            Intrinsics.checkNotNullExpressionValue(rawPath2, "getRawPath(...)");

                            if (StringsKt.startsWith(rawPath2, "/", false)) {
                                // toASCIIString quotes non-ASCII characters, so the compared form
                                // is always ASCII.
                                result = uri.toASCIIString();
                            } else {
                                result = null;
                            }
                        } else {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                }
            }
            normalized = result;
        } catch (Throwable th) {
            // Parse errors are returned as null.
            normalized = null;
        }
        return (String) normalized;
    }
}
