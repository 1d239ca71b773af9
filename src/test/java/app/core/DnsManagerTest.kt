package app.core

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.lanrevan.clonex.utils.DnsProvider
import okhttp3.Dns
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DnsManagerTest {
    private val ctx: Context = RuntimeEnvironment.getApplication()
    private fun prefs() = ctx.getSharedPreferences("dns_preferences", 0)

    // Later tests in this sandbox must not resolve through the public resolvers the providers name.
    @After
    fun uninit() {
        DnsManager.initialized = false
    }

    @Test
    fun storedChoiceIsReadOnInitPersistedOnChangeAndApplied() {
        DnsManager.initialized = false
        // Before init the builder keeps OkHttp's own resolver.
        DnsManager.applyDns(OkHttpClient.Builder())
        assertSame(Dns.SYSTEM, OkHttpClient.Builder().also { DnsManager.applyDns(it) }.build().dns)

        prefs().edit().putString("dns_provider_id", "google").commit()
        DnsManager.init(ctx)
        assertSame(DnsProvider.Google.INSTANCE, DnsManager.provider)

        DnsManager.cache["example.org"] = CacheEntry(Long.MAX_VALUE, emptyList())
        DnsManager.INSTANCE.setDnsProvider(DnsProvider.Quad9.INSTANCE)
        assertEquals("quad9", prefs().getString("dns_provider_id", null))
        assertSame(DnsProvider.Quad9.INSTANCE, DnsManager.customDns)
        assertTrue(DnsManager.cache.isEmpty())

        val client = OkHttpClient.Builder().also { DnsManager.applyDns(it) }.build()
        assertSame(DnsManager.dohInterceptor, client.dns)
    }

    @Test
    fun unknownStoredIdFallsBackToCloudflare() {
        DnsManager.initialized = false
        prefs().edit().putString("dns_provider_id", "gone").commit()
        DnsManager.init(ctx)
        assertSame(DnsProvider.Cloudflare.INSTANCE, DnsManager.provider)
    }
}
