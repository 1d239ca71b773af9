/*
 * Fetches a server page and pulls the real stream URL out of an inline script assignment. The
 * request runs on the shared client, with OkHttp's async callback bridged into a coroutine, all
 * inside a ten-second timeout, and cancelling the coroutine also cancels the HTTP call.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal suspend fun resolveRealUrl(server: Video.Server): String {
    val start = System.currentTimeMillis()

    return withTimeout(10_000) {

        val req = Request.Builder()
            .url(server.id)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .header("Referer", server.headers?.get("Referer") ?: "")
            .build()

        val call = TvProvider.cineClient.newCall(req)
        val html = suspendCancellableCoroutine<String> { cont ->
            cont.invokeOnCancellation { call.cancel() }
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    cont.resumeWithException(e)
                }

                override fun onResponse(call: Call, response: Response) {
                    try {
                        // use closes the response, and a null body throws here, which the catch
                        // turns into a resumed exception.
                        cont.resume(response.use { it.body?.string() } ?: throw Exception("No response body"))
                    } catch (e: Exception) {
                        cont.resumeWithException(e)
                    }
                }
            })
        }

        // Takes the first single-quoted http or https URL assigned to var url, and no match
        // throws.
        Regex("""var url\s*=\s*'(https?://[^']+)'""")
            .find(html)
            ?.groupValues?.get(1)
            ?.let {

                println("⚡ Resolved real URL in ${System.currentTimeMillis() - start}ms: $it")

                it
            }
            ?: throw Exception("Real URL not found")
    }
}
