package app.core;

import java.io.Closeable;

import kotlin.io.CloseableKt;

/** Kotlin's CloseableKt, under the name ScriptUrlResolver gives it. */
public final class Closeables {
    private Closeables() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
