package app.core

/** What kind of danger a SecurityThreat is. */
enum class ThreatType {
    /** A proxy set in the system's settings: traffic can be read by whoever runs it. */
    PROXY,
    /** A traffic-capture app installed on the device. */
    CAPTURE_TOOL,
    /** A VPN carries the device's traffic. */
    VPN,
    /** The app itself is debuggable, debugged or repackaged. */
    TAMPER,
}
