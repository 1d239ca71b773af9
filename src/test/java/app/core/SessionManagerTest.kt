package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SessionManagerTest {
    private val ctx = RuntimeEnvironment.getApplication()
    private fun pypref() = ctx.getSharedPreferences("Pypref", 0)

    @Test
    fun savedLoginIsKeptOffPlainPrefsAndWipedOnClear() {
        assertTrue(SessionManager.saveLogin(ctx, "ana@example.org", "s3cret", "2027-01-01"))
        assertEquals("ana@example.org", pypref().getString("email", null))
        assertFalse(pypref().contains("password"))
        assertEquals("ana@example.org" to "s3cret", SessionManager.getCredentials())

        SessionManager.clearSession()
        assertNull(SessionManager.getCredentials())
        assertNull(SessionManager.getCachedSession())
    }

    @Test
    fun legacyPlaintextSecretsLeaveThePlainPrefs() {
        pypref().edit().putString("email", "old@example.org").putString("password", "pw")
            .putString("session_cookie", "c").commit()
        val prefs = SessionManager.getSessionPrefs(ctx)
        assertFalse(prefs.contains("password"))
        assertFalse(prefs.contains("session_cookie"))
        assertEquals("old@example.org", prefs.getString("email", null))
    }
}
