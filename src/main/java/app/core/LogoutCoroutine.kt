package app.core

import android.util.Base64
import androidx.lifecycle.lifecycleScope
import com.lanrevan.clonex.activities.main.MainMobileActivity
import com.lanrevan.clonex.utils.AppConfig
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The phone's "log out", off the main thread: the account server is told (AppConfig.Endpoints.LOGOUT),
 * then the session is cleared and the login screen opens, whatever the server answered.
 */
object LogoutCoroutine {
    @JvmStatic
    fun start(activity: MainMobileActivity) {
        activity.lifecycleScope.launch(Dispatchers.IO) {
            runCatching { postLogout(activity) }
            SessionManager.logout(activity)
        }
    }

    /** Posts the signed-in user and this device's id (as the session check sends it) to the logout endpoint. */
    private fun postLogout(activity: MainMobileActivity) {
        SessionManager.loadCredentials(activity)
        val user = SessionManager.getCredentials()?.first ?: return
        val deviceId = MessageDigest.getInstance("SHA-256").digest(DeviceKeys.myKeys.publicKey.encoded)
            .let { Base64.encodeToString(it, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP) }
        val json = JSONObject().put("usuario", user).put("deviceID", deviceId)
        val request = Request.Builder()
            .url(AppConfig.Endpoints.LOGOUT)
            .post(json.toString().toRequestBody("application/json".toMediaTypeOrNull()))
            .build()
        HttpClientFactory.create(false).newCall(request).execute().close()
    }
}
