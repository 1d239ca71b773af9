package app.core

/** A danger RuntimeSecurityGuard found; [detail] says what exactly. */
data class SecurityThreat(val type: ThreatType, val detail: String) {
    /** The reason kept in the security termination record, e.g. "proxy:system_proxy". */
    val reason: String
        get() = type.name.lowercase() + ":" + detail
}
