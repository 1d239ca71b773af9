package app.core

import android.net.Uri
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaHelpersTest {
    @Test
    fun imageLoaderGoesThroughOkHttp() {
        val ctx = RuntimeEnvironment.getApplication()
        MediaHelpers.initImageLoader(ctx)
        val loaders = Glide.get(ctx).registry.getModelLoaders(GlideUrl("https://img.example/a.png"))
        assertTrue(loaders.any { it is OkHttpUrlLoader })
    }

    @Test
    fun insecureTransportsAreRefused() {
        assertTrue(MediaHelpers.isSafeWebUri(Uri.parse("https://challenge.example/x")))
        assertFalse(MediaHelpers.isSafeWebUri(Uri.parse("http://challenge.example/x")))
        assertFalse(MediaHelpers.isSafeWebUri(Uri.parse("https://u:p@challenge.example/x")))
        MediaHelpers.requireSecureUrl("https://api.example/v1", false)
        for (bad in listOf("https://u:p@api.example/", "http://api.example/", "http://localhost:8080/a")) {
            try {
                MediaHelpers.requireSecureUrl(bad, false)
                throw AssertionError(bad)
            } catch (expected: IOException) {
            }
        }
    }

    @Test
    fun aStaleKeptAliveConnectionIsRetried() {
        // Each connection gets one keep-alive answer and is then closed: the second call finds the pooled one stale.
        val server = ServerSocket(0, 50, InetAddress.getByName(System.getProperty("stubs.addr", "127.0.0.1")))
        thread(isDaemon = true) {
            runCatching {
                while (true) server.accept().use { s ->
                    val head = s.getInputStream().bufferedReader()
                    while (head.readLine().isNotEmpty()) Unit
                    s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".toByteArray())
                }
            }
        }
        val client = MediaHelpers.createBaseClient().build()
        val request = Request.Builder().url("http://${server.inetAddress.hostAddress}:${server.localPort}/").build()
        repeat(2) { client.newCall(request).execute().use { assertEquals("ok", it.body!!.string()) } }
        server.close()
    }
}
