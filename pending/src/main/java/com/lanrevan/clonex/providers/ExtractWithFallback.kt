/*
 * Returns a video from ParallelWebViewExtractor, or from a fresh WebViewExtractor when that
 * throws; errors from the fallback reach the caller.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.extractors.ParallelWebViewExtractor
import com.lanrevan.clonex.extractors.WebViewExtractor
import com.lanrevan.clonex.models.Video
import kotlin.coroutines.cancellation.CancellationException

suspend fun extractWithFallback(realUrl: String): Video? {
    // Try ParallelWebViewExtractor first
    return try {
        ParallelWebViewExtractor().extract(realUrl)
    } catch (e: CancellationException) {
        // Cancellation is rethrown rather than treated as a failure, so no fallback starts.
        throw e
    } catch (e: Exception) {
        // Fallback to regular WebViewExtractor if parallel fails
        WebViewExtractor().extract(realUrl)
    }
}
