/*
 * Drives the login screen: it builds the form, shows a busy state while a startup coroutine
 * prepares the session, and routes each submit through a small state machine held in loginState.
 * Only LoginIdle lets a login start; LoginInitial ignores submits, ReleaseRequirement opens a
 * mandatory update dialog and LoginError opens a retry-or-change-DNS dialog. The login call builds
 * a JSON POST, runs it through RetryHelper with two request blocks, and executeLogin turns
 * transport failures, blocked status codes and non-login bodies into exceptions.
 * parseLoginResponse and describeLoginError then reduce the response JSON to flags and a
 * user-facing message.
 */
package com.lanrevan.clonex

import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.core.AppLayoutType
import app.core.DeviceKeys
import app.core.DialogShowListener
import app.core.DnsManager
import com.lanrevan.clonex.utils.DnsProvider
import app.core.DnsProviderClickListener
import app.core.HttpClientFactory
import app.core.LoginAttemptLambda
import app.core.LoginAttemptResult
import app.core.loginCheck
import app.core.LoginClickListener
import app.core.loginCoroutine
import app.core.LoginDialogClickListener
import app.core.LoginError
import app.core.LoginIdle
import app.core.loginInitCoroutine2
import app.core.LoginInitial
import app.core.LoginKeyListener
import app.core.LoginResponseFlags
import app.core.PlayerState
import app.core.ReleaseRequirement
import app.core.RetryHelper
import app.core.SessionInfo
import app.core.SessionManager
import app.core.ToggleListener
import app.core.UpdateClickListener
import app.core.UpdateDialogPhone
import app.core.UpdateDialogTv
import app.core.UpdateDownloader
import app.core.installId
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.LayoutResolver
import com.lanrevan.clonex.utils.AppConfig
import com.lanrevan.clonex.utils.DeviceIdentity
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class LoginActivity : AppCompatActivity() {
    lateinit var usernameEditText: EditText
    lateinit var passwordEditText: EditText
    lateinit var loginButton: Button
    lateinit var progressBar: ProgressBar
    lateinit var loadingText: TextView
    lateinit var showPasswordCheckBox: CheckBox
    lateinit var dnsButton: Button
    lateinit var httpClient: OkHttpClient
    lateinit var sharedPreferences: SharedPreferences
    @JvmField
    var loginState: PlayerState = LoginInitial
    /**
     * Holds either the update-check job or the download job; each new one cancels the previous one
     * first, so at most one of them runs from this activity.
     */
    var updateJob: Job? = null
    @JvmField
    var updateDialog: Dialog? = null
    var errorDialog: AlertDialog? = null
    /**
     * Read in onResume, where a true value restarts the update check; restartUpdateCheck clears it
     * again.
     */
    var pendingUpdateCheck: Boolean = false
    var initJob: Job? = null
    /**
     * Checked before a login is launched so a second tap while a request is still active starts
     * nothing.
     */
    private var loginJob: Job? = null
    @JvmField
    var prepared: Boolean = false

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        // Initialize DnsManager
        DnsManager.init(this)

        // Immersive full-screen flags; onWindowFocusChanged sets the same set again whenever the
        // window regains focus.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        )
        DnsManager.provider.name

        // Initialize views
        usernameEditText = findViewById<EditText>(R.id.editTextUsername)!!
        passwordEditText = findViewById<EditText>(R.id.editTextPassword)!!
        loginButton = findViewById<Button>(R.id.btnLogin)!!
        progressBar = findViewById<ProgressBar>(R.id.progressBar)!!
        loadingText = findViewById<TextView>(R.id.loadingText)!!
        showPasswordCheckBox = findViewById<CheckBox>(R.id.cbShowPassword)!!
        dnsButton = findViewById<Button>(R.id.btnSelectDns)!!
        val loginVersion = findViewById<TextView>(R.id.loginVersion)!!
        loginVersion.text = getString(R.string.login_installed_version, "5.6.5", 150)

        // Checkbox listener to show/hide password
        showPasswordCheckBox.setOnCheckedChangeListener(ToggleListener(1, this))

        sharedPreferences = SessionManager.getSessionPrefs(this)
        httpClient = HttpClientFactory.create(false)

        updateDnsLabel()
        dnsButton.setOnClickListener(LoginClickListener(this, 2))
        dnsButton.setOnKeyListener(LoginKeyListener(this, 1))

        // Focus config
        loginButton.setFocusable(true)
        loginButton.setFocusableInTouchMode(true)
        loginButton.setOnKeyListener(LoginKeyListener(this, 0))
        loginButton.setOnClickListener(LoginClickListener(this, 1))

        // The startup sequence cancels any earlier init job, disables the form and shows the
        // "preparing" text before launching the init coroutine; the coroutine runs in
        // lifecycleScope, so it is cancelled when the activity is destroyed.
        initJob?.cancel(null)
        prepared = false
        loginState = LoginInitial
        setFormEnabled(enabled = false)
        progressBar.setVisibility(View.VISIBLE)
        loadingText.setText(R.string.login_preparing_security)
        loadingText.setVisibility(View.VISIBLE)
        initJob = lifecycleScope.launch { loginInitCoroutine2(this@LoginActivity) }
    }

    override fun onResume() {
        super.onResume()
        if (pendingUpdateCheck) {
            restartUpdateCheck()
        }
    }

    override fun onDestroy() {
        // Dialogs are dismissed before super.onDestroy so no dialog window outlives the activity,
        // and the references are cleared so the guards in the show methods see no stale dialog.
        errorDialog?.dismiss()
        errorDialog = null
        updateDialog?.dismiss()
        updateDialog = null
        super.onDestroy()
    }

    /**
     * Resets to the same disabled, busy state as startup, dropping any open update or error
     * dialog, then launches a fresh update check with loginCheck.
     */
    fun restartUpdateCheck() {
        updateJob?.cancel(null)
        updateDialog?.dismiss()
        updateDialog = null
        errorDialog?.dismiss()
        errorDialog = null
        pendingUpdateCheck = false
        loginState = LoginInitial
        setFormEnabled(enabled = false)
        progressBar.setVisibility(View.VISIBLE)
        loadingText.setText(R.string.login_checking_update)
        loadingText.setVisibility(View.VISIBLE)
        updateJob = lifecycleScope.launch { loginCheck(this@LoginActivity, true) }
    }

    /**
     * A non-null pair fills both fields. With null, only the saved "email" value from the session
     * prefs is restored, and only when it is non-empty; the password field is always cleared in
     * that case.
     */
    fun applyCredentials(credentials: Pair<String, String>?) {
        if (credentials != null) {
            usernameEditText.setText(credentials.component1())
            passwordEditText.setText(credentials.component2())
            return
        }
        sharedPreferences.getString("email", null)?.let { savedEmail ->
            if (savedEmail.isNotEmpty()) {
                usernameEditText.setText(savedEmail)
            }
        }
        passwordEditText.text?.clear()
    }

    // Submits the login only when both fields are filled in
    fun trySubmitLogin(): Boolean {
        if (!usernameEditText.text.isNullOrEmpty() && !passwordEditText.text.isNullOrEmpty()) {
            submitLogin()
            return true
        }
        return false
    }

    fun updateDnsLabel() {
        val provider: DnsProvider = DnsManager.provider
        dnsButton.setText("Problemas de conexion? DNS: " + provider.name)
    }

    /**
     * Lists every provider as "name • host" and preselects the current one; if the current id is
     * not in the list, indexOfFirst gives -1 and coerceAtLeast(0) preselects the first entry
     * instead.
     */
    fun showDnsPicker() {
        val providers: List<DnsProvider> = DnsManager.getProviders()
        val labels = providers.map { "${it.name} \u2022 ${it.host}" }.toTypedArray()
        val currentIndex = providers.indexOfFirst { it.id == DnsManager.provider.id }.coerceAtLeast(0)

        AlertDialog.Builder(this)
            .setTitle(R.string.login_dns_dialog_title)
            .setSingleChoiceItems(labels, currentIndex, DnsProviderClickListener(providers, this))
            .setNegativeButton(android.R.string.cancel, null)
            .create()
            .show()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_IMMERSIVE or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            )
        }
    }

    /**
     * Ignores the call unless the state is still ReleaseRequirement, so a late tap after the state
     * has moved on starts no download; it cancels any running update job and marks the dialog busy
     * before launching UpdateDownloader.
     */
    fun startUpdateDownload(release: SessionInfo) {
        if (loginState !is ReleaseRequirement) return
        updateJob?.cancel(null)
        setUpdateDialogBusy(true)
        updateJob = lifecycleScope.launch { UpdateDownloader(this@LoginActivity, release).invokeSuspend() }
    }

    /**
     * Only the phone and TV update dialogs have a progress bar to toggle; any other dialog type
     * skips that step. The update button is disabled while busy and gets focus again once the work
     * ends.
     */
    fun setUpdateDialogBusy(busy: Boolean) {
        val dialog = updateDialog
        val visibility = if (busy) View.VISIBLE else View.GONE
        when (dialog) {
            is UpdateDialogPhone -> dialog.binding.pbUpdateIsLoading.visibility = visibility
            is UpdateDialogTv -> dialog.binding.pbUpdateIsLoading.visibility = visibility
            else -> {}
        }
        val updateButton = updateDialog?.findViewById<Button>(R.id.btn_update)
        if (updateButton != null) {
            updateButton.isEnabled = !busy
            if (!busy) {
                updateButton.requestFocus()
            }
        }
    }

    /**
     * The DNS button is enabled whatever the argument, so the user can still change DNS while the
     * rest of the form is locked.
     */
    fun setFormEnabled(enabled: Boolean) {
        usernameEditText.setEnabled(enabled)
        passwordEditText.setEnabled(enabled)
        showPasswordCheckBox.setEnabled(enabled)
        loginButton.setEnabled(enabled)
        dnsButton.setEnabled(true)
    }

    fun submitLogin() {
        // The early branches handle every state except LoginIdle, so reaching the code below means
        // the state was idle when the submit began.
        when (val state = loginState) {
            LoginIdle -> Unit
            LoginInitial -> return
            is ReleaseRequirement -> {
                showUpdateRequiredDialog(state.release)
                return
            }
            is LoginError -> {
                state.error
                showUpdateCheckError()
                return
            }
        }

        val username = usernameEditText.text.toString()
        val password = passwordEditText.text.toString()
        if (username.length > 0 && password.length > 0) {
            // The state is checked again here, and any active loginJob blocks a new one. This
            // stops double submits from repeated clicks or key events.
            if (loginState == LoginIdle && loginJob?.isActive != true) {
                progressBar.setVisibility(View.VISIBLE)
                loadingText.setText(R.string.login_signing_in)
                loadingText.setVisibility(View.VISIBLE)
                loginJob = lifecycleScope.launch(Dispatchers.IO) { loginCoroutine(this@LoginActivity, username, password) }
            }
        } else {
            Toast.makeText(
                getApplicationContext(),
                "Por favor, ingrese usuario y contraseña",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Skips the dialog when the activity is finishing or destroyed, or when an update dialog is
     * already showing. The dialog cannot be dismissed by back or an outside touch, so the user can
     * only update or change DNS.
     */
    fun showUpdateRequiredDialog(release: SessionInfo) {
        if (isFinishing() || isDestroyed()) return
        val existingDialog = updateDialog
        if (existingDialog != null && existingDialog.isShowing) return

        val dialog: Dialog =
            if (LayoutResolver.resolveAppLayout(this) == AppLayoutType.TV) {
                UpdateDialogTv(this, release).also { newDialog ->
                    newDialog.binding.btnUpdate.setOnClickListener(
                        UpdateClickListener(1) {
                            startUpdateDownload(release)
                        }
                    )
                }
            } else {
                UpdateDialogPhone(this, release).also { newDialog ->
                    newDialog.binding.btnUpdate.setOnClickListener(
                        UpdateClickListener(0) {
                            startUpdateDownload(release)
                        }
                    )
                }
            }

        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // Each lookup is null-safe, so a layout that lacks one of these views just skips that
        // customization.
        dialog.findViewById<Button>(R.id.btn_update_cancel)?.apply {
            visibility = View.VISIBLE
            setText(R.string.login_change_dns)
            setOnClickListener(LoginClickListener(this@LoginActivity, 0))
        }
        dialog.findViewById<TextView>(R.id.tv_update_message)?.apply {
            setText(R.string.login_update_required_message)
        }
        dialog.findViewById<TextView>(R.id.tv_update_release_notes)?.apply {
            // Release notes are capped at six lines and end with an ellipsis so long notes cannot
            // push the buttons out of the dialog.
            setMaxLines(6)
            setEllipsize(TextUtils.TruncateAt.END)
        }
        updateDialog = dialog
        dialog.show()
        val updateButton = dialog.findViewById<Button>(R.id.btn_update)
        updateButton?.requestFocus()
    }

    /**
     * Same guards as the update dialog: nothing is shown for a finishing or destroyed activity,
     * and no second dialog is shown while one is visible.
     */
    fun showUpdateCheckError() {
        if (isFinishing() || isDestroyed()) return
        val existing = errorDialog
        if (existing != null && existing.isShowing) return

        val dialog =
            AlertDialog.Builder(this)
                .setTitle(R.string.login_update_check_error_title)
                .setMessage(R.string.login_update_check_error_message)
                .setPositiveButton(
                    R.string.loading_error_retry,
                    LoginDialogClickListener(this, 0)
                )
                .setNegativeButton(
                    R.string.login_change_dns,
                    LoginDialogClickListener(this, 1)
                )
                .setCancelable(false)
                .create()
                .apply {
                    setCanceledOnTouchOutside(false)
                    setOnShowListener(DialogShowListener(0, this))
                }
        dialog.show()
        errorDialog = dialog
    }

    /**
     * The body carries the credentials with check_only set to true, then every device header as a
     * body field, then device_label and install_id. JSONObject.put replaces existing keys, so a
     * later key overrides an earlier one with the same name.
     */
    fun buildLoginRequest(url: String, username: String, password: String): Request {
        val payload =
            JSONObject().apply {
                put("usuario", username)
                put("contrasena", password)
                put("check_only", true)
                for ((key, value) in DeviceKeys.deviceHeaders()) {
                    put(key, value)
                }
                put("device_label", DeviceIdentity.INSTANCE.getDeviceLabel(this@LoginActivity))
                put("install_id", installId(this@LoginActivity))
            }

        return Request.Builder().apply {
            url(url)
            method(
                "POST",
                payload.toString().toRequestBody("application/json".toMediaTypeOrNull())
            )
        }.build()
    }

    /**
     * Both blocks get the same URL and credentials and differ only in their last argument. Any
     * exception that escapes RetryHelper becomes a result with code -1, no body and the exception,
     * so callers get a result instead of a throw.
     */
    suspend fun attemptLogin(username: String, password: String): LoginAttemptResult {
        val loginUrl = AppConfig.Endpoints.LOGIN
        return try {
            val directBlock = LoginAttemptLambda(this, loginUrl, username, password, 0)
            val fallbackBlock = LoginAttemptLambda(this, loginUrl, username, password, 1)
            RetryHelper.requestWithFallback("login", true, directBlock, fallbackBlock)
        } catch (e: Exception) {
            LoginAttemptResult(-1, null, e)
        }
    }

    /**
     * Runs the call synchronously, so it must not run on the main thread. The response is closed
     * by use once the body string has been read.
     */
    fun executeLogin(client: OkHttpClient, request: Request): LoginAttemptResult {
        val result =
            try {
                client.newCall(request).execute().use { resp ->
                    val setCookie = resp.header("Set-Cookie")
                    // When the response sets a cookie, the stored session_cookie entry is removed
                    // from the session prefs.
                    if (setCookie != null) {
                        SessionManager.getSessionPrefs(this).edit().remove("session_cookie").apply()
                    }
                    val bodyStr = resp.body?.string()
                    LoginAttemptResult(resp.code, bodyStr, null)
                }
            } catch (e: Exception) {
                e.message
                LoginAttemptResult(-1, null, e)
            }

        // Reject transport failures, blocked status codes and bodies that are not login JSON
        val error = result.error
        if (error != null) {
            // Throwables that are not Exceptions are wrapped in an IOException, so callers only
            // ever see Exceptions from here.
            throw (error as? Exception) ?: IOException("Fallo de transporte durante el login", error)
        }
        val code = result.code
        // Examples: 403 or 503 throws here; 401 or 429 passes on to the JSON check.
        if (setOf(403, 407, 408, 451).contains(code) || code >= 500) {
            throw IOException("Transporte de login bloqueado (HTTP $code)")
        }
        val json =
            result.body
                ?.takeIf { !it.isBlank() }
                ?.let { runCatching { JSONObject(it) }.getOrNull() }
        // A 429 only needs parseable JSON, while every other code also needs a "success" key. An
        // empty body, a blank body or non-JSON text gives a null json and throws.
        if (json == null || (code != 429 && !json.has("success"))) {
            throw IOException("El transporte no devolvi\u00f3 JSON de login v\u00e1lido")
        }
        return result
    }

    /**
     * Missing keys fall back to false or an empty string. The session status is lowercased so
     * later comparisons do not depend on case.
     */
    fun parseLoginResponse(body: JSONObject): LoginResponseFlags {
        val success = body.optBoolean("success", false)
        val message = body.optString("message") ?: ""
        val status = (body.optString("session_status") ?: "").lowercase()
        val reasonCode = body.optString("reason_code") ?: ""
        val accountActiveRaw = body.opt("account_active")
        // account_active accepts several encodings: true or "TRUE" give true, 0 gives false, 2
        // gives true, and a missing key or any other type gives null, meaning unknown.
        val accountActive =
            when (accountActiveRaw) {
                is Boolean -> accountActiveRaw
                is String -> accountActiveRaw.equals("true", ignoreCase = true)
                is Number -> accountActiveRaw.toInt() != 0
                else -> null
            }
        val forceLogout = body.optBoolean("force_logout", false)
        return LoginResponseFlags(success, message, status, reasonCode, accountActive, forceLogout)
    }

    /**
     * Picks the first match in priority order: the server message, an inactive account (only an
     * explicit false, not null), a forced logout, two known reason codes, then a generic text such
     * as "No se pudo iniciar sesion (HTTP 401)".
     */
    fun describeLoginError(flags: LoginResponseFlags, code: Int): String {
        if (!flags.message.isBlank()) {
            return flags.message
        }
        if (flags.accountActive == false) {
            return "Tu cuenta esta inactiva o vencida."
        }
        if (flags.forceLogout) {
            return "La sesion fue rechazada por el servidor."
        }
        when (flags.reasonCode) {
            "DEVICE_LIMIT_REACHED" -> return "No hay mas perfiles disponibles para este usuario."
            "DEVICE_NOT_AUTHORIZED" -> return "Dispositivo no autorizado para esta cuenta."
        }
        return "No se pudo iniciar sesion (HTTP $code)"
    }
}
