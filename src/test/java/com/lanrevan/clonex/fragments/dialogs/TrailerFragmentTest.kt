package com.lanrevan.clonex.fragments.dialogs

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TrailerFragmentTest {
    private fun shown(url: String): Boolean {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        TrailerFragment().apply { arguments = Bundle().apply { putString("trailer_url", url) } }
            .show(activity.supportFragmentManager, "TrailerFragment")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("TrailerFragment") != null
    }

    @Test
    fun aYouTubeAddressStaysOpenAnyOtherClosesTheDialog() {
        assertTrue(shown("https://youtu.be/dQw4w9WgXcQ"))
        assertFalse(shown("https://example.com/trailer.mp4"))
    }
}
