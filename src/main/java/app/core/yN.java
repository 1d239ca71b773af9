package app.core;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Kotlin's MapsKt, under the name RumbleHlsExtractor gives it: D is toMutableMap. */
public final class yN {
    private yN() {
    }

    public static Map D(Map map) {
        return MapsKt.toMutableMap(map);
    }
}
