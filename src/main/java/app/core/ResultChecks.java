package app.core;

import kotlin.ResultKt;

/** Kotlin's ResultKt, under the name ScriptUrlResolver gives it. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
