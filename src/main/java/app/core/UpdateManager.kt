package app.core

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import androidx.core.content.FileProvider
import com.lanrevan.clonex.utils.AppConfig
import java.io.File
import java.io.IOException
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * The app's update: reads the update manifest, keeps the last check, downloads the APK
 * (UpdateDownloader2), checks its hash and signature and hands it to the package installer.
 */
object UpdateManager {
    /** The first commit names no address for the update manifest: it is read from the backend's base. */
    const val MANIFEST_URL = AppConfig.BACKEND_BASE_URL + "/update/manifest.json"

    /** The authority of the FileProvider declared in the manifest for downloaded APKs. */
    const val FILE_PROVIDER_SUFFIX = ".updates"

    /** The backup client used once both routes of the manifest request failed. */
    val retryHttpClient: OkHttpClient by lazy { ProxyManager.useAppProxy(OkHttpClient.Builder()).build() }

    @Volatile
    var lastCheck: CachedUpdateCheck? = null

    /**
     * The release the user must install, or null when the installed version is current. Without
     * [force] the result of an earlier check is reused. The manifest is read on the IO dispatcher:
     * its caller (LoginCheck) runs on the main thread, where Android forbids network calls.
     */
    suspend fun checkRequiredUpdate(force: Boolean): SessionInfo? {
        val cached = lastCheck
        if (!force && cached != null) return cached.release
        val release = withContext(Dispatchers.IO) { fetchManifest() }
        lastCheck = CachedUpdateCheck(SystemClock.elapsedRealtime(), release)
        return release
    }

    /** The manifest over the direct route (the chosen DNS). */
    fun loadPrimaryConfig(): SessionInfo = loadConfig(HttpClientFactory.create(false))

    /** The manifest over the fallback route (the peer proxy). */
    fun loadSecondaryConfig(): SessionInfo = loadConfig(HttpClientFactory.create(true))

    /** Reads the update manifest with [client]: {versionCode, versionName, url, sha256, notes}. */
    fun loadConfig(client: OkHttpClient): SessionInfo {
        val request = Request.Builder().url(MANIFEST_URL).get().build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                throw IOException("No se pudo leer el manifiesto de actualización (HTTP ${response.code})")
            }
            val json = JSONObject(response.body?.string().orEmpty())
            return SessionInfo(
                json.getInt("versionCode"),
                json.getString("versionName"),
                json.getString("url"),
                json.getString("sha256"),
                json.optString("notes"),
            )
        }
    }

    /** Downloads and checks the release's APK, over the direct route first and then the fallback. */
    suspend fun downloadWithFallback(context: Context, release: SessionInfo): File =
        RetryHelper.requestWithFallback(
            "descarga de actualización",
            true,
            { download(context, release, HttpClientFactory.create(false)) },
            { download(context, release, HttpClientFactory.create(true)) },
        )

    @Suppress("UNCHECKED_CAST")
    private suspend fun download(context: Context, release: SessionInfo, client: OkHttpClient): File =
        withContext(
            Dispatchers.IO,
            UpdateDownloader2(context, null, release, client) as suspend CoroutineScope.() -> File,
        )

    /** Opens the package installer on the downloaded APK ([apk] is its file: URI). */
    fun launchInstaller(context: Context, apk: Uri) {
        val file = File(requireNotNull(apk.path))
        val uri = FileProvider.getUriForFile(context, context.packageName + FILE_PROVIDER_SUFFIX, file)
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The file's SHA-256 as lower-case hex. */
    @JvmStatic
    fun computeSha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    /**
     * The APK must be this app (same package) signed with the installed app's certificates, or a
     * SecurityException is thrown.
     */
    @JvmStatic
    fun verifyApkSignature(context: Context, apk: File) {
        val pm = context.packageManager
        val archive = pm.getPackageArchiveInfo(apk.path, signatureFlags())
            ?: throw SecurityException("La actualización descargada no es un APK válido")
        if (archive.packageName != context.packageName) {
            throw SecurityException("La actualización descargada es de otra aplicación")
        }
        val installed = pm.getPackageInfo(context.packageName, signatureFlags())
        val expected = signatures(installed)
        if (expected.isEmpty() || expected != signatures(archive)) {
            throw SecurityException("La firma de la actualización no coincide")
        }
    }

    @Suppress("DEPRECATION")
    private fun signatureFlags(): Int =
        if (Build.VERSION.SDK_INT >= 28) PackageManager.GET_SIGNING_CERTIFICATES else PackageManager.GET_SIGNATURES

    @Suppress("DEPRECATION")
    private fun signatures(info: PackageInfo): Set<String> {
        val signatures =
            if (Build.VERSION.SDK_INT >= 28) info.signingInfo?.apkContentsSigners else info.signatures
        return signatures.orEmpty().map { it.toCharsString() }.toSet()
    }
}
