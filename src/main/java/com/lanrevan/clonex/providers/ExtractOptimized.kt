/*
 * Logs the URL, then extracts a video with ParallelWebViewExtractor. If that throws anything but
 * cancellation, it logs the message and retries with WebViewExtractor, whose errors propagate.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.extractors.ParallelWebViewExtractor
import com.lanrevan.clonex.extractors.WebViewExtractor
import com.lanrevan.clonex.models.Video
import kotlin.coroutines.cancellation.CancellationException

suspend fun extractOptimized(realUrl: String): Video {
    // Try ParallelWebViewExtractor first, fall back to the standard WebViewExtractor on failure
    println("Using optimized WebViewExtractor for movie/episode with real URL: $realUrl")
    return try {
        ParallelWebViewExtractor().extract(realUrl)
    } catch (e: CancellationException) {
        // Rethrowing keeps a cancelled caller from starting the fallback extractor.
        throw e
    } catch (e: Exception) {
        println("ParallelWebViewExtractor failed: ${e.message}, falling back to standard WebView")
        WebViewExtractor().extract(realUrl)
    }
}
