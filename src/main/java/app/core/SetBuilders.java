package app.core;

import java.util.Set;

import kotlin.collections.SetsKt;

/** kotlin.collections.SetsKt.setOf under the name HlsWebViewDetector uses. */
public final class SetBuilders {
    private SetBuilders() {
    }

    public static Set setOf(Object... elements) {
        return SetsKt.setOf(elements);
    }
}
