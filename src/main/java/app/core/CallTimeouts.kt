@file:JvmName("CallTimeouts")

package app.core

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Runs [request] on [client]; a non-null [timeoutMs] caps this one call's whole duration. */
fun execute(client: OkHttpClient, request: Request, timeoutMs: Long?): Response {
    val call = client.newCall(request)
    if (timeoutMs != null) call.timeout().timeout(timeoutMs, TimeUnit.MILLISECONDS)
    return call.execute()
}
