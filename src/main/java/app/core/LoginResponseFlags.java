/*
 * Immutable result of a login call: a success flag, three strings, a nullable accountActive flag
 * and a forceLogout flag, with equals, hashCode and toString over all six fields.
 */
package app.core;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LoginResponseFlags {

    public final boolean success;

    public final String message;
    public final String sessionStatus;
    public final String reasonCode;
    /**
     * Boxed, so null stays distinct from false in equals, hashCode and toString.
     */
    public final Boolean accountActive;
    public final boolean forceLogout;

    public LoginResponseFlags(
            boolean success,
            String message,
            String sessionStatus,
            String reasonCode,
            Boolean accountActive,
            boolean forceLogout
    ) {
        this.success = success;
        this.message = message;
        this.sessionStatus = sessionStatus;
        this.reasonCode = reasonCode;
        this.accountActive = accountActive;
        this.forceLogout = forceLogout;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other)
            return true;

        // The class is final, so instanceof accepts only LoginResponseFlags itself; object fields
        // compare null-safely through Intrinsics.areEqual.
        if (!(other instanceof LoginResponseFlags o))
            return false;

        if (success != o.success)
            return false;

        if (!Intrinsics.areEqual(message, o.message))
            return false;

        if (!Intrinsics.areEqual(sessionStatus, o.sessionStatus))
            return false;

        if (!Intrinsics.areEqual(reasonCode, o.reasonCode))
            return false;

        if (!Intrinsics.areEqual(accountActive, o.accountActive))
            return false;

        return forceLogout == o.forceLogout;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31: ((((s × 31 + m) × 31 + st) ×
        // 31 + rc) × 31 + a) × 31 + f, where booleans hash to 1231 or 1237 and null to 0.
        int r = success ? 1231 : 1237;

        r = (r * 31 + Objects.hashCode(message)) * 31;
        r = (r + Objects.hashCode(sessionStatus)) * 31;
        r = (r + Objects.hashCode(reasonCode)) * 31;

        r += accountActive == null
                ? 0
                : accountActive.hashCode();

        r = r * 31
                + (forceLogout ? 1231 : 1237);

        return r;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();

        // Lists every field by name, printing null for absent strings and accountActive.
        sb.append("LoginResponseFlags(")
                .append("success=").append(success)
                .append(", message=").append(message)
                .append(", sessionStatus=").append(sessionStatus)
                .append(", reasonCode=").append(reasonCode)
                .append(", accountActive=").append(accountActive)
                .append(", forceLogout=").append(forceLogout)
                .append(")");

        return sb.toString();
    }
}
