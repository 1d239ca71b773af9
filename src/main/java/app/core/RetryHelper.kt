package app.core

import android.os.SystemClock
import java.io.IOException
import java.security.cert.CertPathValidatorException
import java.security.cert.CertificateException
import java.util.Locale
import javax.net.ssl.SSLException
import javax.net.ssl.SSLPeerUnverifiedException
import retrofit2.HttpException

object RetryHelper {
    /**
     * Besides these codes, any status of 500 or above is also retryable.
     */
    private val RETRY_CODES = setOf(403, 407, 408, 429, 451)

    /** Hasta cuándo la ruta directa se considera degradada; se limpia cuando la ruta directa responde. */
    @JvmField @Volatile var degradedUntil: Long = 0L

    fun isRetryable(e: Throwable): Boolean {
        // A failure is retryable if it, anything in its cause chain or any suppressed error is;
        // every IOException counts.
        val match = when(e) {
            is HttpException -> e.code() in RETRY_CODES || e.code() >= 500
            is ApiStatusException -> e.code in RETRY_CODES || e.code >= 500
            is IOException -> true
            else -> false
        } || (e.cause?.let { it !== e && isRetryable(it) } ?: false) ||
            e.suppressed.any { isRetryable(it) }
        return match
    }

    /**
     * Busca fallos de certificado o TLS en la excepción, en su cause y en sus suppressed,
     * hasta 16 niveles de profundidad.
     */
    fun isTlsFailure(depth: Int, e: Throwable): Boolean {
        // Caps recursion so cause or suppressed cycles longer than one link cannot recurse
        // forever.
        if (depth >= 16) return false
        if (e is SSLPeerUnverifiedException || 
            e is CertificateException || 
            e is CertPathValidatorException) {
            return true
        }
        if (e is SSLException) {
            // The root locale keeps the keyword match independent of the device language.
            val msg = e.message.orEmpty().lowercase(Locale.ROOT)
            if (listOf("certificate", "cert path", "trust anchor", "pinning failure",
                    "hostname", "not trusted").any { it in msg }) {
                return true
            }
        }
        return when {
            e.cause != null && e.cause !== e && isTlsFailure(depth + 1, e.cause!!) -> true
            else -> e.suppressed.any { isTlsFailure(depth + 1, it) }
        }
    }

    fun shouldRetry(e: Exception): Boolean {
        // SSLException is an IOException, so without this check TLS and certificate failures would
        // be retried.
        if (isTlsFailure(0, e)) return false
        return isRetryable(e)
    }

    /** Marca la ruta directa como degradada durante 10 minutos. */
    private fun markDegraded(retryable: Boolean) {
        if (retryable) {
            val deadline = SystemClock.elapsedRealtime() + 600_000L
            // The window is only ever extended; a shorter deadline from a later failure is
            // ignored.
            if (deadline > degradedUntil) degradedUntil = deadline
        }
    }

    /**
     * Ejecuta [direct] y, si falla de forma reintentable, recurre a [fallback].
     */
    suspend fun <T> requestWithFallback(
        action: String,
        directFirst: Boolean,
        direct: suspend () -> T,
        fallback: suspend () -> T,
    ): T {
        // Con proxy activo solo se usa la ruta directa, sin fallback.
        if (ProxyManager.isProxyActive()) return direct()
        if (directFirst && SystemClock.elapsedRealtime() < degradedUntil) {
            // Ruta directa degradada: ir primero por el fallback y volver a la directa si este falla.
            return try {
                // This IOException is thrown when no peer proxy is available; otherwise it ends up
                // suppressed on the fallback error.
                retryAfterFailure(IOException("Ruta directa temporalmente degradada"), true, fallback)
            } catch (fallbackError: Exception) {
                if (!shouldRetry(fallbackError)) throw fallbackError
                try {
                    // A direct success ends the degraded window early.
                    direct().also { degradedUntil = 0L }
                } catch (e1: Exception) {
                    shouldRetry(e1)
                    // The thrown error carries the fallback failure as suppressed.
                    e1.addSuppressed(fallbackError)
                    throw e1
                }
            }
        }
        return try {
            // Only directFirst calls clear the window, and only they set it through markDegraded.
            direct().also { if (directFirst) degradedUntil = 0L }
        } catch (e: Exception) {
            if (!shouldRetry(e)) throw e
            if (directFirst) shouldRetry(e)
            retryAfterFailure(e, directFirst, fallback)
        }
    }

    suspend fun <T> retryAfterFailure(
        e: Exception,
        directFirst: Boolean,
        fallback: suspend () -> T,
    ): T {
        // Without a peer proxy the original failure is rethrown unchanged.
        if (!ProxyManager.refreshPeerProxy(false)) throw e
        // Read before the first attempt, so the commit receives the version in use then, not a
        // later one.
        val proxyVersion = ProxyManager.proxyVersion.get()
        return try {
            fallback().also { markDegraded(directFirst) }
        } catch (retryError: Exception) {
            // Errors are chained, so the final throw carries every earlier failure as suppressed.
            retryError.addSuppressed(e)
            if (!shouldRetry(retryError)) throw retryError
            // Segundo intento solo si el proxy se refresca tras confirmar la versión usada.
            val committed = ProxyManager.commitProxyVersion(proxyVersion)
            if (!ProxyManager.refreshPeerProxy(committed)) throw retryError
            try {
                fallback().also { markDegraded(directFirst) }
            } catch (e1: Exception) { e1.addSuppressed(retryError); throw e1 }
        }
    }
}
