/*
 * Runs one extractor on a URL and reports the result as a server-name and video pair. It returns
 * null when the extractor throws any exception, or when the source is empty or contains none of
 * .m3u8, .mp4 or manifest.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.extractors.Extractor
import com.lanrevan.clonex.models.Video

suspend fun extractAlternative(
    serverType: String, 
    realUrl: String, 
    extractor: Extractor
): Pair<String, Video>? {
    return try {
        println("🚀 Starting alternative $serverType extraction: $realUrl")
        val video = extractor.extract(realUrl)
        if (video.source.isNotEmpty() && 
            (video.source.contains(".m3u8") || video.source.contains(".mp4") || video.source.contains("manifest"))
        ) {
            println("✅ $serverType SUCCESS: ${video.source}")
            Pair(serverType, video)
        } else {
            println("⚠️ $serverType returned invalid URL: ${video.source}")
            null
        }
    } catch (e: Exception) {
        println("❌ alternative $serverType failed: ${e.message}")
        null
    }
}
