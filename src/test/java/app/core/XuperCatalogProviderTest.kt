package app.core

import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.closeOpenDatabases
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.providers.ProviderRegistry
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StandIn

/** XuperCatalogProvider ("RECOMENDADO PARA PELÍCULAS Y SERIES"): joined, but its API is bridge/N7's native library. */
@RunWith(RobolectricTestRunner::class)
class XuperCatalogProviderTest {
    // The main screen reaches the stand-in's hosts as it starts, and the registry's providers build
    // their clients (trusting the stand-in's certificate) when first read: after it.
    @Before
    fun standIn() = StandIn.start()

    private val xuper get() = ProviderRegistry.providers.single { it.name == "RECOMENDADO PARA PELÍCULAS Y SERIES" }

    @Test
    fun pickedTheBottomBarOffersTheMoviesHome() {
        ThemeUtils.settingsPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(xuper.name)
        val activity = Robolectric.buildActivity(MainMobileActivity::class.java).setup().get()
        // A catalog source: movies home and TV shows stay in the bar.
        assertTrue(activity.binding!!.bnvMain.menu.findItem(R.id.movies_home).isVisible)
        assertTrue(activity.binding!!.bnvMain.menu.findItem(R.id.tv_shows).isVisible)
        closeOpenDatabases()
    }

    @Test
    fun itsCatalogueFailsWithoutTheNativeLibrary() {
        // The first commit names no home section, so the home asks nothing.
        assertEquals(0, runBlocking { xuper.getHome() }.size)
        // Every call opens the session through N7, whose library (libblindaje) is not in the first commit.
        assertThrows(LinkageError::class.java) { runBlocking { xuper.getMovies(1) } }
        assertThrows(LinkageError::class.java) { runBlocking { xuper.search("dark", 1) } }
    }

    @Test
    fun endingTheSessionEmptiesItsCaches() {
        XuperCatalogProvider.cacheAsset(JSONObject().put("contentId", "42"))
        // The reset ends in N7 too; the session's teardown goes on without it.
        SessionManager.clearSession()
        assertEquals(0, XuperCatalogProvider.assetCache.size)
    }
}
