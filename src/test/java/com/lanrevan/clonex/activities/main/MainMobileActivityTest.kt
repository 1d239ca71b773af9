package com.lanrevan.clonex.activities.main

import android.app.AlertDialog
import android.content.DialogInterface
import androidx.navigation.fragment.NavHostFragment
import app.core.AppLayoutSetting
import app.core.PinInputDialogFragment
import com.lanrevan.clonex.dialogs.PinInputDialog
import com.lanrevan.clonex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainMobileActivityTest {
    @Test
    fun opensWithTheBottomBarAndTheNavHostOnHome() {
        val activity = Robolectric.buildActivity(MainMobileActivity::class.java).setup().get()
        val bar = activity.binding!!.bnvMain
        assertEquals(6, bar.menu.size())
        // With no provider saved the current one is the live channels (TvProvider): movies home shown.
        assertTrue(bar.menu.findItem(R.id.movies_home).isVisible)
        assertTrue(bar.menu.findItem(R.id.tv_shows).isVisible)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_main_fragment) as NavHostFragment
        assertEquals(R.id.home, host.navController.currentDestination!!.id)

        // Back on home asks before leaving.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Confirmación de salida", shadowOf(dialog).title.toString())
    }

    @Test
    fun aBlankProfileNameKeepsThePromptOpen() {
        Robolectric.buildActivity(MainMobileActivity::class.java).setup()
        val prompt = ShadowDialog.getShownDialogs().single { it is common.AccessDialog } as common.AccessDialog
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Escribe un nombre", ShadowToast.getTextOfLatestToast())
        assertTrue(prompt.isShowing)
    }

    @Test
    fun aTvLayoutOpensTheTvScreenInstead() {
        AppLayoutSetting.APP_LAYOUT.setInt(1)
        val controller = Robolectric.buildActivity(MainMobileActivity::class.java).setup()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainTvActivity::class.java.name, next.component!!.className)
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun pinDialogsShownWhileTheScreenTurnsCloseInsteadOfCrashing() {
        val controller = Robolectric.buildActivity(MainMobileActivity::class.java).setup()
        PinInputDialog { }.show(controller.get().supportFragmentManager, "PinInputDialog")
        PinInputDialogFragment { }.show(controller.get().supportFragmentManager, "PinInputDialogFragment")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        controller.recreate()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val fragments = controller.get().supportFragmentManager.fragments
        assertFalse(fragments.any { it is PinInputDialog || it is PinInputDialogFragment })
    }
}
