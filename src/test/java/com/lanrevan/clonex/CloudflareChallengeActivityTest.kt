package com.lanrevan.clonex

import android.content.Intent
import android.view.KeyEvent
import android.webkit.CookieManager
import app.core.ErrorDispatcher
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CloudflareChallengeActivityTest {
    private fun open(id: String, url: String): Pair<CloudflareChallengeActivity, CompletableDeferred<String>> {
        val deferred = CompletableDeferred<String>()
        ErrorDispatcher.listeners[id] = deferred
        val intent = Intent(RuntimeEnvironment.getApplication(), CloudflareChallengeActivity::class.java)
            .putExtra("cloudflare_request_id", id).putExtra("cloudflare_url", url)
        return Robolectric.buildActivity(CloudflareChallengeActivity::class.java, intent).setup().get() to deferred
    }

    @Test
    fun unsafeUrlIsRejectedThroughErrorDispatcher() {
        val (activity, deferred) = open("r1", "http://challenge.example/x")
        assertTrue(activity.isFinishing)
        assertEquals("URL Web insegura o inválida", deferred.getCompletionExceptionOrNull()?.message)
    }

    @Test
    fun dpadMovesTheCursorOnLeanback() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature("android.software.leanback", true)
        val (activity, _) = open("r4", "https://challenge.example/z")
        ShadowLooper.idleMainLooper()
        val cursor = activity.cursorView!!
        assertEquals(android.view.View.VISIBLE, cursor.visibility)
        val startX = activity.cursorX
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        assertEquals(startX + activity.dpToPx(24), activity.cursorX, 0.5f)
        assertEquals(activity.cursorX, cursor.translationX, 0f)
    }

    @Test
    fun backCancelsAndClearanceCookieCompletes() {
        val (activity, deferred) = open("r2", "https://challenge.example/x")
        assertTrue(activity.webView != null && !activity.isFinishing)
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("Verificación de Cloudflare cancelada", deferred.getCompletionExceptionOrNull()?.message)

        val (second, solved) = open("r3", "https://challenge.example/y")
        CookieManager.getInstance().setCookie("https://challenge.example/y", "cf_clearance=ok")
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(second.isFinishing)
        assertTrue(solved.getCompleted().contains("cf_clearance=ok"))
    }
}
