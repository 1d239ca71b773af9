package app.core

/**
 * A released version of the app as the update manifest describes it: its version code and name,
 * where its APK is downloaded from, the APK's SHA-256 and the release notes shown in the update dialog.
 */
data class SessionInfo(
    @JvmField val versionCode: Int,
    @JvmField val versionName: String,
    @JvmField val url: String,
    @JvmField val sha256: String,
    @JvmField val notes: String,
)
