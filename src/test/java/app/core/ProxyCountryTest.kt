package app.core

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ProxyCountryTest {
    private fun proxy(country: String) = ProxyCredentials(
        ProxyConfig.HOLA, "exit.example", 3128, "u", "p", 0L, country, "x", "exit.example", country, "isp", "org", null, "v")

    @After
    fun clear() {
        ProxyManager.primaryProxy = null
    }

    @Test
    fun countryTheServiceDoesNotOfferFallsBackAndAProxyOfAnotherCountryIsDropped() {
        ThemeUtils.settingsPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0)
        assertEquals("US", ProxyManager.resolveCountry(ProxyConfig.HOLA, "fr"))
        val kept = proxy("us")
        ProxyManager.primaryProxy = kept
        ProxyManager.setCountry("us")
        assertSame(kept, ProxyManager.primaryProxy)
        assertEquals("US", AppLayoutSetting.PROXY_COUNTRY.getValue())

        ProxyManager.primaryProxy = proxy("MX")
        val version = ProxyManager.proxyVersion.get()
        ProxyManager.setCountry("US")
        assertNull(ProxyManager.primaryProxy)
        assertEquals(version + 1, ProxyManager.proxyVersion.get())
    }
}
