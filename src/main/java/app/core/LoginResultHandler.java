/*
 * Runs on a coroutine after a login request finishes and turns its LoginAttemptResult into
 * feedback and navigation on LoginActivity. invoke builds a fresh handler through create and runs
 * invokeSuspend. That method hides the progress views, then takes one path: transport error,
 * missing body, blank body, rejected login or accepted login. An accepted login while the activity
 * is idle saves the credentials through SessionManager, clears the password field and opens the
 * main screen chosen by LayoutResolver, mobile or TV. The error and parse-failure paths also
 * report the exception to Sentry.
 */
package app.core;

import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.lanrevan.clonex.LoginActivity;
import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.activities.main.MainTvActivity;

import io.sentry.Sentry;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import org.json.JSONObject;

public final class LoginResultHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginActivity activity;
    public final String username;
    public final LoginAttemptResult loginResult;
    public final String password;

    public LoginResultHandler(LoginActivity loginActivity, LoginAttemptResult loginResult, String username, String password, Continuation continuation) {
        super(2, continuation);
        this.activity = loginActivity;
        this.loginResult = loginResult;
        this.username = username;
        this.password = password;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call works on a new instance bound to the given continuation, which carries this
        // one's activity, result and credentials.
        return ((LoginResultHandler) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String password = this.password;
        String username = this.username;
        return new LoginResultHandler(this.activity, this.loginResult, username, password, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resumed value is a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        LoginActivity loginActivity = this.activity;
        // The progress bar and loading text are hidden first on every path; an unset view throws
        // instead of being skipped.
        View view = loginActivity.progressBar;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        view.setVisibility(View.GONE);
        View view2 = loginActivity.loadingText;
        if (view2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingText");
            throw null;
        }
        view2.setVisibility(View.GONE);
        LoginAttemptResult loginResult = this.loginResult;
        Throwable error = loginResult.error;
        // A transport error takes precedence over any body. The exception type picks a Spanish
        // message: unresolved host (suggesting a DNS change), timeout or SSL problem. Any other
        // error appends its own message when it has one.
        if (error != null) {
            String message;
            if (error instanceof UnknownHostException) {
                message = "No se pudo resolver el servidor. Prueba Google DNS desde el botón DNS.";
            } else if (error instanceof SocketTimeoutException) {
                message = "La conexión tardó demasiado. Verifica tu señal e inténtalo de nuevo.";
            } else if (error instanceof SSLException) {
                message = "El dispositivo tuvo un problema de compatibilidad SSL al conectarse.";
            } else {
                String detail = "";
                String errorMessage = error.getMessage();
                if (errorMessage != null) {
                    detail = ": ".concat(errorMessage);
                }
                message = "No se pudo conectar con el servidor".concat(detail);
            }
            Toast.makeText(loginActivity.getApplicationContext(), message, Toast.LENGTH_LONG).show();
            Sentry.captureException(loginResult.error);
        } else {
            String body = loginResult.body;
            // A null body with no error shows a generic login-failure toast.
            if (body == null) {
                Toast.makeText(loginActivity.getApplicationContext(), "Error al iniciar sesión", Toast.LENGTH_SHORT).show();
            } else {
                int statusCode = loginResult.code;
                // Example: a blank body with status 502 shows the empty-response toast ending in
                // (HTTP 502).
                if (StringsKt.isBlank(body)) {
                    String emptyMessage = "El servidor devolvió una respuesta vacía (HTTP " + statusCode + ")";
                    Toast.makeText(loginActivity.getApplicationContext(), emptyMessage, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // Everything from JSON parsing through navigation sits inside this try. A
                        // malformed body, a failed session save or an unknown layout therefore all
                        // end in the invalid-response toast and a Sentry report.
                        JSONObject jSONObject = new JSONObject(body);
                        LoginResponseFlags flags = loginActivity.parseLoginResponse(jSONObject);
                        // Acceptance needs success set, accountActive not explicitly false (null
                        // passes), forceLogout off and sessionStatus other than inactive.
                        // Otherwise describeLoginError builds the toast from the flags and the
                        // status code.
                        if (flags.success && !Intrinsics.areEqual(flags.accountActive, Boolean.FALSE) && !flags.forceLogout && !Intrinsics.areEqual(flags.sessionStatus, "inactive")) {
                            // When loginState is anything but LoginIdle, an accepted response does
                            // nothing more.
                            if (Intrinsics.areEqual(loginActivity.loginState, LoginIdle.INSTANCE)) {
                                JSONObject user = jSONObject.optJSONObject("user");
                                String expirationValue;
                                if (user != null) {
                                    // optString yields an empty string for a missing key, and a
                                    // missing user object also leaves expiration empty; in both
                                    // cases the success toast omits the expiration.
                                    expirationValue = user.optString("vencimiento");
                                } else {
                                    expirationValue = null;
                                }
                                String expiration = "";
                                if (expirationValue != null) {
                                    expiration = expirationValue;
                                }
                                // The session is stored before navigation; a false return throws
                                // and lands in the catch below.
                                if (!SessionManager.INSTANCE.saveLogin(loginActivity, this.username, this.password, expiration)) {
                                    throw new IllegalStateException("No se pudo guardar la sesión en el dispositivo");
                                }
                                EditText editText = loginActivity.passwordEditText;
                                if (editText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("passwordEditText");
                                    throw null;
                                }
                                Editable text = editText.getText();
                                if (text != null) {
                                    text.clear();
                                }
                                String successMessage = !StringsKt.isBlank(expiration) ? "Login exitoso. Vencimiento: ".concat(expiration) : "Login exitoso";
                                Toast.makeText(loginActivity.getApplicationContext(), successMessage, Toast.LENGTH_LONG).show();
                                // Ordinal 0 opens MainMobileActivity and ordinal 1 opens
                                // MainTvActivity; any other value throws
                                // NoWhenBranchMatchedException.
                                int ordinal = LayoutResolver.resolveAppLayout(loginActivity).ordinal();
                                Class<?> cls;
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    cls = MainTvActivity.class;
                                } else {
                                    cls = MainMobileActivity.class;
                                }
                                loginActivity.startActivity(new Intent(loginActivity, cls));
                                loginActivity.finish();
                            }
                        } else {
                            Toast.makeText(loginActivity.getApplicationContext(), loginActivity.describeLoginError(flags, statusCode), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.getMessage();
                        Sentry.captureException(e);
                        Toast.makeText(loginActivity.getApplicationContext(), "Respuesta inválida del servidor (HTTP " + statusCode + ")", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
