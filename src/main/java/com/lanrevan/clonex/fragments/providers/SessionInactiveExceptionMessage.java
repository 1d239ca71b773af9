package com.lanrevan.clonex.fragments.providers;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

final class SessionInactiveExceptionMessage {
    public static final SessionInactiveExceptionMessage INSTANCE = new SessionInactiveExceptionMessage();

    private SessionInactiveExceptionMessage() {
    }

    public final String normalize(String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        // When the message is blank, a fixed Spanish text replaces it; otherwise the
        // message is returned unchanged.
        if (StringsKt.isBlank(message)) {
            return "Tu cuenta ya no esta activa. Se cerro la sesion.";
        }
        return message;
    }
}
