package com.lanrevan.clonex.providers

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.withTimeout
import okhttp3.Request

internal suspend fun resolveRealUrl(server: Video.Server): String {
    val start = System.currentTimeMillis()

    // Fetching and parsing together must finish within 10 seconds, or withTimeout throws.
    return withTimeout(10_000) {

        val req = Request.Builder()
            .url(server.id)
            .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64)")
            .header("Referer", server.headers?.get("Referer") ?: "")
            .build()

        val html = TvProvider.cineClient.newCall(req).execute()
            .body?.string()
            ?: throw Exception("No response body")

        // Only the first single-quoted http or https address assigned to var url is returned;
        // otherwise this throws.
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
