package com.lanrevan.clonex.adapters.viewholders

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lanrevan.clonex.databinding.ItemTvChannelMobileBinding
import com.lanrevan.clonex.models.Movie
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** An adult channel asks for the parental PIN and a wrong one does not open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TvChannelViewHolderTest {
    @Test
    fun adultChannelRefusesAWrongPin() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val binding = ItemTvChannelMobileBinding.inflate(activity.layoutInflater, FrameLayout(activity), false)
        TvChannelViewHolder(binding).bind(Movie(id = "tv-9", title = "Canal 9", extra = mapOf("is_adult" to true)))

        binding.root.performClick()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("0000")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("PIN incorrecto", ShadowToast.getTextOfLatestToast())
    }
}
