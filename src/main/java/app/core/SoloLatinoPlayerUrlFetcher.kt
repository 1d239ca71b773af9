/*
 * Posts a token to the site's player-url endpoint and appends the resolved servers to the caller's
 * list. buildPlayerRequest builds the JSON POST with AJAX headers. It also copies the URL-decoded
 * XSRF-TOKEN cookie from the shared client's jar into X-XSRF-TOKEN. fetchPlayerUrl sends that
 * request, and on a 419 or 403 it first calls the csrf-cookie endpoint so the jar holds a fresh
 * token, then rebuilds and resends once. Any exception is logged, and the list is left unchanged.
 */
package app.core

import android.util.Log
import java.net.URLDecoder
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class SoloLatinoPlayerUrlFetcher {
    companion object {

        /* ---------------------------------------------------------------
           Request builder
        ─────────────────────────────────────────────────────────────── */

        fun buildPlayerRequest(body: RequestBody, referer: String): Request {
            val request = Request.Builder()
                .url("https://sololatino.net/api/player-url")
                .method("POST", body)
                .header("Referer", referer)
                .header("X-Requested-With", "XMLHttpRequest")
                .header("Content-Type", "application/json")
                .header("Accept", "application/json")

            // Reads cookies the shared client holds for the site root, which is where the
            // csrf-cookie call stores its token.
            val cookieStore = HttpClientHolder.client.cookieJar
                .loadForRequest("https://sololatino.net".toHttpUrl())
            // The cookie value is URL-encoded (for example "%3D" for "="), so it is decoded before
            // going into the header.
            val xsrfToken = cookieStore
                .firstOrNull { it.name == "XSRF-TOKEN"
                    }?.value
                ?.let { URLDecoder.decode(it, "UTF-8") }

            // With no XSRF cookie, the request goes out without this header.
            xsrfToken?.let { request.header("X-XSRF-TOKEN", it) }

            return request.build()
        }

        /* ---------------------------------------------------------------
           fetchPlayerUrl — main entry point
        ─────────────────────────────────────────────────────────────── */

        suspend fun fetchPlayerUrl(token: String, servers: MutableList<ServerModel>, referer: String) {
            try {
                // The request body is {"t": token}, built once and reused for the retry request.
                val json    = JSONObject().put("t", token).toString()
                val requestBody = json.toRequestBody("application/json".toMediaType())
                val client  = HttpClientHolder.client

                // ── First attempt ────────────────────────────────────────
                var response = client.newCall(buildPlayerRequest(requestBody, referer)).execute()

                // ── XSRF auto-retry (419 | 403) ──────────────────────────
                if (response.code == 419 || response.code == 403) {
                    // Closes the rejected response before the extra calls so its connection is
                    // released.
                    response.close()

                    // 1. Hit sanctum/csrf-cookie — cookie jar captures the
                    //    fresh XSRF-TOKEN Set-Cookie header automatically.
                    client.newCall(
                        Request.Builder()
                            .url("https://sololatino.net/sanctum/csrf-cookie")
                            .build()
                    ).execute().close()

                    // 2. Retry — buildPlayerRequest reads the cookie jar
                    //    fresh just like before.
                    response = client.newCall(buildPlayerRequest(requestBody, referer)).execute()
                }

                // ── Parse response ────────────────────────────────────────
                val bodyStr = response.body?.string() ?: ""
                response.close()

                // A body that is not valid JSON throws and ends in the catch. A missing "url" key
                // gives an empty string, so nothing is resolved.
                val url = JSONObject(bodyStr).optString("url")
                val resolved = if (url.isNotEmpty()) {
                    HttpClientHolder.resolvePlayerUrl(url, referer)
                } else {
                    emptyList()
                }
                // Servers are appended only at the end, so a failure at any earlier step adds
                // nothing.
                servers.addAll(resolved)
            } catch (e: Exception) {
                Log.w("SoloLatinoProvider", "playerToken error: ${e.message}")
            }
        }
    }
}
