package app.core

import java.io.IOException
import javax.net.ssl.SSLPeerUnverifiedException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
// Its own sandbox: the proxy state it sets up must not meet the stand-in based provider tests.
@LooperMode(LooperMode.Mode.LEGACY)
@Config(application = android.app.Application::class)
class RetryHelperTest {
    private val calls = mutableListOf<String>()

    private fun peerProxy(held: Boolean) {
        ProxyManager.hasCachedProxy = held
        ProxyManager.cachedProxy = if (!held) null else ProxyCredentials(
            null, "peer.example", 3128, "u", "p", System.currentTimeMillis() + 600_000,
            "AR", "x", "exit.example", "AR", "isp", "org", null, "v")
    }

    @After
    fun clear() {
        peerProxy(false)
        RetryHelper.degradedUntil = 0L
    }

    private fun run(directError: Exception?): String = runBlocking {
        RetryHelper.requestWithFallback("test", true,
            { calls += "direct"; directError?.let { throw it }; "direct" },
            { calls += "fallback"; "fallback" })
    }

    @Test
    fun failedDirectRouteFallsBackThenGoesFallbackFirst() {
        peerProxy(true)
        assertEquals("fallback", run(IOException("reset")))
        // The direct route is now degraded: the next request tries the fallback first.
        assertEquals("fallback", run(null))
        assertEquals(listOf("direct", "fallback", "fallback"), calls)
    }

    @Test
    fun tlsFailuresAndMissingPeerProxyRethrowTheDirectError() {
        peerProxy(true)
        val tls = SSLPeerUnverifiedException("pin")
        assertSame(tls, runCatching { run(tls) }.exceptionOrNull())
        peerProxy(false)
        val io = IOException("reset")
        assertSame(io, runCatching { run(io) }.exceptionOrNull())
        assertEquals(listOf("direct", "direct"), calls)
    }
}
