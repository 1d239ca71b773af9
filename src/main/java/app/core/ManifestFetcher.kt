/*
 * Loads the update manifest through a primary-then-secondary request, falls back to a retry client
 * if that throws, and returns it only when versionCode exceeds 150 or versionName exceeds 5.6.5.
 */
package app.core

import java.util.concurrent.CancellationException

internal suspend fun fetchManifest(): SessionInfo? {
    val manifest = try {
        RetryHelper.requestWithFallback(
            "manifiesto de actualización", true,
            { UpdateManager.loadPrimaryConfig() },
            { UpdateManager.loadSecondaryConfig() }
        )
    } catch (e: Exception) {
        // Cancellation is rethrown at once, never retried.
        if (e is CancellationException) throw e
        // Si falla, se reintenta con el cliente de respaldo.
        try {
            UpdateManager.loadConfig(UpdateManager.retryHttpClient)
        } catch (retryError: Exception) {
            if (retryError is CancellationException) throw retryError
            // The first failure is kept as suppressed.
            retryError.addSuppressed(e)
            throw retryError
        }
    }
    return manifest.takeIf {
        it.versionCode > 150 || VersionName(it.versionName).compareTo(VersionName("5.6.5")) > 0
    }
}
