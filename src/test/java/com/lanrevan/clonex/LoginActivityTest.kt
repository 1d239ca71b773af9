package com.lanrevan.clonex

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.core.DnsManager
import app.core.LoginIdle
import app.core.LoginInitial
import app.core.ReleaseRequirement
import com.lanrevan.clonex.utils.DnsProvider
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stubs.AndroidKeyStoreStandIn
import stubs.StandIn

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    @Before
    fun standIns() {
        StandIn.start()
        AndroidKeyStoreStandIn.install()
        // The public resolvers are out of reach here: the user picks the system's DNS.
        DnsManager.setProvider(DnsProvider.SystemDefault.INSTANCE)
    }

    /** Runs the main looper until [done], while the IO work it waits for goes on. */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    /** The login screen once its update check has answered. */
    private fun checked(): LoginActivity {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        settle { activity.prepared && activity.loginState !== LoginInitial }
        return activity
    }

    @Test
    fun theFormBecomesUsableAfterACurrentManifest() {
        val activity = checked()
        assertSame(LoginIdle, activity.loginState)
        assertTrue(activity.usernameEditText.isEnabled && activity.passwordEditText.isEnabled && activity.loginButton.isEnabled)
        assertEquals(View.GONE, activity.loadingText.visibility)
        assertEquals(null, activity.updateDialog)
    }

    @Test
    fun aRequiredUpdateShowsTheUpdateDialogAndItsDownloadIsChecked() {
        System.setProperty("stubs.update.latest", "5.6.6,151")
        val activity = try { checked() } finally { System.clearProperty("stubs.update.latest") }
        assertEquals("5.6.6", (activity.loginState as ReleaseRequirement).release.versionName)
        assertFalse(activity.loginButton.isEnabled)
        val dialog = activity.updateDialog!!
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.login_update_required_message),
            dialog.findViewById<TextView>(R.id.tv_update_message)!!.text.toString())
        assertEquals("Mejoras de estabilidad y correcciones en el reproductor.",
            dialog.findViewById<TextView>(R.id.tv_update_release_notes)!!.text.toString())
        // Actualizar downloads the stand-in's APK; not signed with this app's key, the code refuses to install it.
        val update = dialog.findViewById<Button>(R.id.btn_update)!!
        update.performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals(activity.getString(R.string.login_update_download_error), ShadowToast.getTextOfLatestToast())
        assertTrue(update.isEnabled && dialog.isShowing)
    }

    @Test
    fun aSignInIsRefusedWithTheServersMessageAndTheFormComesBack() {
        val activity = checked()
        activity.usernameEditText.setText("ana")
        activity.passwordEditText.setText("secreto")
        activity.loginButton.performClick()
        settle { ShadowToast.getLatestToast() != null }
        assertEquals("Usuario o contraseña incorrectos.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.progressBar.visibility)
        assertTrue(activity.loginButton.isEnabled && activity.passwordEditText.isEnabled)
    }

    @Test
    fun anEmptyFieldGivesTheCodesMessage() {
        val activity = checked()
        activity.usernameEditText.setText("ana")
        activity.loginButton.performClick()
        assertEquals("Por favor, ingrese usuario y contraseña", ShadowToast.getTextOfLatestToast())
    }
    @Test
    fun opensWithTheFormDisabledWhilePreparing() {
        // The preparing coroutine is queued on a test dispatcher, so the screen is seen before it runs.
        Dispatchers.setMain(StandardTestDispatcher())
        val activity = try {
            Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        } finally {
            Dispatchers.resetMain()
        }
        assertSame(LoginInitial, activity.loginState)
        assertFalse(activity.usernameEditText.isEnabled)
        assertFalse(activity.loginButton.isEnabled)
        assertTrue(activity.dnsButton.isEnabled)
        val loading = activity.loadingText
        assertEquals(View.VISIBLE, loading.visibility)
        assertEquals(activity.getString(R.string.login_preparing_security), loading.text.toString())
        assertTrue(activity.dnsButton.text.startsWith("Problemas de conexion? DNS: "))
        assertEquals("Versión instalada: 5.6.5 (150)", activity.findViewById<TextView>(R.id.loginVersion)!!.text.toString())
    }

    private fun answer(code: Int, body: String) = OkHttpClient.Builder().addInterceptor { chain ->
        Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(code).message("x")
            .body(body.toResponseBody("application/json".toMediaType())).build()
    }.build()

    @Test
    fun executeLoginRejectsBlockedStatusesAndBodiesThatAreNotLoginJson() {
        val activity = LoginActivity()
        val request = Request.Builder().url("https://login.test/").build()
        for ((code, body) in listOf(451 to "{\"success\":true}", 502 to "{}", 200 to "no json", 200 to "{\"ok\":1}")) {
            try {
                activity.executeLogin(answer(code, body), request)
                fail("HTTP $code $body")
            } catch (expected: IOException) {
            }
        }
        assertEquals(401, activity.executeLogin(answer(401, "{\"success\":false}"), request).code)
        assertEquals(429, activity.executeLogin(answer(429, "{}"), request).code)
    }

    @Test
    fun loginErrorIsDescribedInItsOrder() {
        val activity = LoginActivity()
        fun describe(json: String) = activity.describeLoginError(activity.parseLoginResponse(JSONObject(json)), 403)
        assertEquals("Mensaje", describe("{\"message\":\"Mensaje\",\"account_active\":false}"))
        assertEquals("Tu cuenta esta inactiva o vencida.", describe("{\"account_active\":\"0\",\"force_logout\":true}"))
        assertEquals("La sesion fue rechazada por el servidor.", describe("{\"account_active\":2,\"force_logout\":true}"))
        assertEquals("No hay mas perfiles disponibles para este usuario.", describe("{\"reason_code\":\"DEVICE_LIMIT_REACHED\"}"))
        assertEquals("No se pudo iniciar sesion (HTTP 403)", describe("{}"))
    }
}
