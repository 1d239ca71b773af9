/*
 * Extracts a video with a new WebViewExtractor; any exception reaches the caller.
 */
package com.lanrevan.clonex.providers

import com.lanrevan.clonex.extractors.WebViewExtractor
import com.lanrevan.clonex.models.Video

suspend fun extractWithWebView(streamUrl: String): Video {
    val extractor = WebViewExtractor()
    return extractor.extract(streamUrl)
}
