package com.lanrevan.clonex.activities.main

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.core.DnsManager
import app.core.SessionManager
import com.lanrevan.clonex.LoginActivity
import com.lanrevan.clonex.R
import com.lanrevan.clonex.utils.DnsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.AndroidKeyStoreStandIn
import stubs.StandIn

/** The main screens behind a stored sign-in, against the account server's stand-in, which grants nothing. */
@RunWith(RobolectricTestRunner::class)
class SessionChecksTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedInBehindTheSignIn() {
        StandIn.start()
        AndroidKeyStoreStandIn.install()
        DnsManager.setProvider(DnsProvider.SystemDefault.INSTANCE)
        // The state a sign-in would have left (none can succeed here).
        SessionManager.saveLogin(app, "ana", "secreto", "2030-01-01")
    }

    private fun nextStarted(activity: MainMobileActivity): Intent {
        val end = System.currentTimeMillis() + 30_000
        while (shadowOf(activity).peekNextStartedActivity() == null) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun theSessionCheckIsRejectedAndLeadsBackToTheLogin() {
        val activity = Robolectric.buildActivity(MainMobileActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, nextStarted(activity).component!!.className)
        assertEquals("Usuario o contraseña incorrectos.", ShadowToast.getTextOfLatestToast())
        assertNull(SessionManager.getCredentials())
    }

    @Test
    fun logoutPostsToTheServerAndReturnsToTheLogin() {
        val posted = Integer.getInteger("stubs.account.logouts", 0)
        // Created but not resumed: the periodic session check starts on resume.
        val activity = Robolectric.buildActivity(MainMobileActivity::class.java).create().start().get()
        activity.binding!!.bnvMain.selectedItemId = R.id.more
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.item_more_logout)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals(LoginActivity::class.java.name, nextStarted(activity).component!!.className)
        assertEquals(posted + 1, Integer.getInteger("stubs.account.logouts", 0))
        assertNull(SessionManager.getCredentials())
    }
}
