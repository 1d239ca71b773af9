package com.lanrevan.clonex.fragments.settings

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.core.DnsManager
import com.lanrevan.clonex.R
import com.lanrevan.clonex.utils.DnsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DnsConfigMobileFragmentTest {
    // Later tests in this sandbox must not resolve through the public resolver chosen here.
    @After
    fun uninit() {
        DnsManager.initialized = false
    }

    @Test
    fun listsProvidersMarksCurrentAndSavesTheChosenOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.getSharedPreferences("dns_preferences", 0).edit().putString("dns_provider_id", "quad9").commit()
        DnsManager.initialized = false
        DnsManager.init(activity)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DnsConfigMobileFragment()).commitNow()

        val group = activity.findViewById<RadioGroup>(R.id.dns_radio_group)!!
        val description = activity.findViewById<TextView>(R.id.dns_description)!!
        assertEquals(6, group.childCount)
        val checked = activity.findViewById<RadioButton>(group.checkedRadioButtonId)!!
        assertEquals(DnsProvider.Quad9.INSTANCE, checked.tag)
        assertEquals(DnsProvider.Quad9.INSTANCE.description, description.text.toString())
        assertTrue(ShadowToast.getLatestToast() == null)

        (0 until group.childCount).map { group.getChildAt(it) as RadioButton }
            .first { it.tag == DnsProvider.Google.INSTANCE }.performClick()
        assertEquals("google", activity.getSharedPreferences("dns_preferences", 0).getString("dns_provider_id", null))
        assertEquals(DnsProvider.Google.INSTANCE.description, description.text.toString())
        assertEquals("DNS configurado: Google DNS", ShadowToast.getTextOfLatestToast())
    }
}
