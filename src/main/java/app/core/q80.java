package app.core;

import kotlin.Result;

/** Kotlin's Result, under the name RumbleHlsExtractor gives it: a is exceptionOrNull. */
public final class q80 {
    private q80() {
    }

    public static Throwable a(Object result) {
        return result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
    }
}
