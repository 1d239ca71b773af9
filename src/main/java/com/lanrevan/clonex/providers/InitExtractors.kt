/*
 * Initializes both WebView extractors with the given context, WebViewExtractor first. A failure in
 * either is logged and swallowed, so ParallelWebViewExtractor is not initialized when the first
 * init throws.
 */
package com.lanrevan.clonex.providers

import android.content.Context
import android.util.Log
import com.lanrevan.clonex.extractors.ParallelWebViewExtractor
import com.lanrevan.clonex.extractors.WebViewExtractor

suspend fun initExtractors(context: Context) {
    try {
        // Initialize WebView extractors
        WebViewExtractor.init(context)
        ParallelWebViewExtractor.init(context)
        Log.d("TvProvider", "WebView extractors initialized in background")
    } catch (e: Exception) {
        Log.e("TvProvider", "Failed to initialize WebView extractors", e)
    }
}
