package app.core

import android.app.Application
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpdateDownloader2Test {
    private val ctx = RuntimeEnvironment.getApplication()
    private val apk = "not really an apk".toByteArray()
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
            .body(apk.toResponseBody("application/octet-stream".toMediaType())).build()
    }.build()

    private fun refusal(sha256: String): String? = try {
        UpdateDownloader2(ctx, null, SessionInfo(151, "5.6.6", "https://updates.test/app.apk", sha256, ""), client)
            .invokeSuspend(Unit)
        null
    } catch (e: SecurityException) {
        e.message
    }

    @Test
    fun aDamagedOrForeignApkIsRefusedAndDeleted() {
        assertEquals("La actualización descargada está dañada", refusal("00"))
        val digest = java.security.MessageDigest.getInstance("SHA-256").digest(apk)
        // The right hash passes on to the signature check, which refuses a file that is no APK of this app.
        assertEquals("La actualización descargada no es un APK válido", refusal(digest.joinToString("") { "%02X".format(it) }))
        assertTrue(ctx.cacheDir.listFiles().orEmpty().none { it.name.startsWith("lumix-") })
    }
}
