package app.core

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Why and when the app last closed itself for security (prefs "security_termination"), read at the
 * next start; [reported] once it was sent to Sentry.
 */
class SecurityTerminationRecord(
    @JvmField val reason: String,
    @JvmField val timestampMs: Long,
    @JvmField val appVersion: String,
    @JvmField val device: String,
    @JvmField val sdk: Int,
    @JvmField val reported: Boolean,
) {
    fun describe(): String {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss 'UTC'", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return "$reason at ${format.format(Date(timestampMs))} (app $appVersion, $device, SDK $sdk)"
    }
}
