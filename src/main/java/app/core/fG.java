package app.core;

import kotlin.jvm.internal.Intrinsics;

/** Kotlin's Intrinsics, under the name RumbleHlsExtractor gives it: j is checkNotNullParameter. */
public final class fG {
    private fG() {
    }

    public static void j(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
