package com.lanrevan.clonex.fragments.providers;

import l7.i_2;

import t7.v_2;

final class SessionInactiveExceptionMessage {
    public static final SessionInactiveExceptionMessage INSTANCE = new SessionInactiveExceptionMessage();

    private SessionInactiveExceptionMessage() {
    }

    public final String normalize(String message) {
        i_2.f(message, "message");
        // When v_2.n0 holds for the message, a fixed Spanish text replaces it; otherwise the
        // message is returned unchanged.
        if (v_2.n0(message)) {
            return "Tu cuenta ya no esta activa. Se cerro la sesion.";
        }
        return message;
    }
}
