package com.lanrevan.clonex.fragments.player.settings

import android.os.Looper
import com.lanrevan.clonex.database.closeOpenDatabases
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.core.AppLayoutSetting
import app.core.ThemeUtils
import com.lanrevan.clonex.R
import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment
import com.lanrevan.clonex.fragments.player.PlayerMobileFragmentArgs
import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.LaMovieProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PlayerSettingsMobileViewTest {
    @After
    fun reset() {
        AppLayoutSetting.CURRENT_PROVIDER.setValue(null)
        closeOpenDatabases()
    }

    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun title(row: View) = row.findViewById<TextView>(R.id.title)!!.text.toString()

    @Test
    fun theSettingsButtonOpensThePanelAndItListsTheServers() {
        StandIn.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ThemeUtils.settingsPrefs = activity.getSharedPreferences("com.lanrevan.clonex.preferences", 0)
        AppLayoutSetting.CURRENT_PROVIDER.setValue(LaMovieProvider.name)
        val fragment = PlayerMobileFragment()
        fragment.arguments = PlayerMobileFragmentArgs("duna|101", "Duna", "", Video.Type.Movie("duna|101", "Duna", "2020-01-01", "")).toBundle()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val deadline = System.currentTimeMillis() + 30_000
        while (fragment.player?.currentMediaItem == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val settings = fragment.binding!!.settings
        fragment.controller().exoSettings.performClick()
        assertEquals(View.VISIBLE, settings.visibility)
        val list = settings.binding.itemsList
        val main = rows(list)
        assertEquals(listOf("Calidad", "Audio", "Subtítulos", "Velocidad", "Servidores"), main.map { title(it) })
        main[4].performClick()
        val servers = rows(list)
        assertEquals(fragment.playerViewModel.servers.map { it.name }, servers.map { title(it) })
        assertEquals(listOf(View.VISIBLE) + List(servers.size - 1) { View.GONE }, servers.map { it.findViewById<View>(R.id.check_icon)!!.visibility })
        servers[0].performClick()
        assertEquals(View.GONE, settings.visibility)

        // Subtitle style: the text colour row names the stored colour (SelectorHelper); a choice returns to the style page, naming the new one.
        fragment.controller().exoSettings.performClick()
        rows(list)[2].performClick()
        rows(list).first { title(it) == "Estilo de subtítulos" }.performClick()
        val colour = { rows(list).first { title(it) == "Color del texto" } }
        assertEquals("Blanco", colour().findViewById<TextView>(R.id.summary)!!.text.toString())
        colour().performClick()
        rows(list).first { title(it) == "Amarillo" }.performClick()
        assertEquals("Amarillo", colour().findViewById<TextView>(R.id.summary)!!.text.toString())
    }
}
