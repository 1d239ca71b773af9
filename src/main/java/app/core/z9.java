package app.core;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Kotlin's CloseableKt, under the name RumbleHlsExtractor gives it: g is closeFinally. */
public final class z9 {
    private z9() {
    }

    public static void g(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
