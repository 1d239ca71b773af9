/*
 * Gets a credential lease from the provider. It checks integrity, resolves the operation name
 * through NativeBridge, and builds a small JSON payload. It then POSTs that payload with signed
 * headers, retrying once with a forced session refresh after a first 401. After checking the
 * status, the response version and that the session generation has not changed, it passes the
 * encrypted body to NativeBridge, which yields the lease id and generation. Every failure ends in
 * an exception carrying a user-facing message.
 */
package app.core

import com.lanrevan.clonex.MyApplication
import com.lanrevan.clonex.bridge.NativeBridge
import com.lanrevan.clonex.utils.BlindajeCrypto
import com.lanrevan.clonex.utils.TamperGuard
import java.net.UnknownHostException
import app.core.MediaType.Companion.toMediaType
import app.core.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal suspend fun providerSession(failedGeneration: Long?, failureCode: String?): CredentialLease {
    val context = MyApplication.getInstance().applicationContext
    // The generation is captured before any network call so that the later check can tell whether
    // the session ended while the request was in flight.
    val generation = SessionUtils.generation.get()
    TamperGuard.checkIntegrity(context, "SENSITIVE_")
    
    val operationName = NativeBridge.a(11)
        ?: throw IllegalArgumentException("Operación del proveedor desconocida")
    
    var session = SessionUtils.getCachedSession()
        ?: SessionUtils.refreshSession(context)
        
    val json = JSONObject().put("contract", 2)
    // Only a positive failedGeneration is sent. failureCode is trimmed, dropped if blank and cut
    // to 64 characters.
    if (failedGeneration != null && failedGeneration > 0L) {
        json.put("failed_generation", failedGeneration)
    }
    failureCode?.let {
        val trimmed = it.trim()
        if (trimmed.isNotEmpty()) json.put("failure_code", trimmed.take(64))
    }
    // The payload bytes are built once and reused by both attempts.
    val payload = json.toString().toByteArray(Charsets.UTF_8)
    
    var attempt = 0
    var response: HttpResponse
    
    while (true) {
        if (attempt >= 2) {
            throw IllegalStateException("El proveedor no respondió después de renovar la sesión")
        }
        
        // The headers are re-signed on each pass because the session handle changes after a
        // refresh.
        val headers = BlindajeCrypto.signRequestHeaders(operationName, payload, session.handle)
        val builder = Request.Builder().url(ApiConfig.BASE_URL + operationName)
            .method("POST", payload.toRequestBody("application/json".toMediaType()))
        
        headers.forEach { (k, v) -> builder.header(k, v) }
        val request = builder.build()
        
        response = sendProviderRequest(request)
        
        // The loop breaks on any non-401 response, or on any response at all on the second pass.
        // For example, 401 then 401 gives one refresh and then the access-denied message below.
        if (response.code != 401 || attempt != 0) {
            break
        }
        // A 401 on the first attempt means the session expired: force a refresh and retry once
        session = SessionUtils.refreshSession(context, true)
        attempt++
    }
    
    if (response.code != 200) {
        val code = response.code
        // 426 asks for an app update, 401 and 403 mean no access, and any other code is included
        // in the message.
        val err = when (code) {
            426 -> "Esta versión de la app debe actualizarse para usar el proveedor"
            401, 403 -> "La cuenta no tiene acceso vigente al proveedor"
            else -> "No se pudo autorizar el proveedor (HTTP $code)"
        }
        throw IllegalStateException(err)
    }
    
    // Only version "3" is accepted, even when the status is 200.
    if (response.version != "3") {
        throw IllegalStateException("El servidor no entregó una autorización válida")
    }
    
    TamperGuard.checkIntegrity(context, "SENSITIVE_")
    
    // If the session generation changed during the request, NativeBridge.g() runs before the
    // exception is thrown.
    if (!SessionUtils.isCurrentGeneration(generation)) {
        NativeBridge.g()
        throw IllegalStateException("La sesión se cerró durante la autorización del proveedor")
    }
    
    val lease = session.handle
    val encryptedBody = response.encryptedBody
    val native = NativeBridge
    // Both the lease id and the generation from NativeBridge must be positive, and zero or a
    // negative value throws.
    val leaseId = native.b(lease, encryptedBody)
    if (leaseId <= 0L) {
        throw IllegalArgumentException("La autorización protegida no es válida")
    }
    
    val generationResult = native.d()
    if (generationResult <= 0L) {
        throw IllegalArgumentException("El servidor no entregó una autorización vigente")
    }
    
    return CredentialLease(leaseId, generationResult)
}

// Falls back to the alternate client when the failure was caused by a host lookup error.
private suspend fun sendProviderRequest(request: Request): HttpResponse {
    return try {
        HttpClientProvider.client(false).newCall(request).awaitResponse(Long.MAX_VALUE)
    } catch (e: Throwable) {
        // The whole cause chain is walked, so an UnknownHostException at any depth triggers one
        // retry on client(true). A failure on that retry propagates, and any other error is
        // rethrown unchanged.
        var current: Throwable? = e
        while (current != null) {
            if (current is UnknownHostException) {
                return HttpClientProvider.client(true).newCall(request).awaitResponse(Long.MAX_VALUE)
            }
            current = current.cause
        }
        throw e
    }
}
