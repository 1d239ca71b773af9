/*
 * Resolves a deporte-libre link to a Video by passing it, with fixed request headers, to a new
 * WebViewExtractor on the IO dispatcher. Coroutine cancellation passes through unchanged. Any
 * other failure is logged and rethrown as a plain Exception carrying only the original message.
 */
package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class DeporteLibreExtractor : Extractor() {
    override val name = "DeporteLibre"
    override val mainUrl = "https://deporte-libre.click"

    private val client = OkHttpClient.Builder().apply {
        readTimeout(30L, TimeUnit.SECONDS)
        connectTimeout(30L, TimeUnit.SECONDS)
        followRedirects(true)
        app.core.ProxyManager.useAppProxy(this)
    }.build()

    override suspend fun extract(link: String): Video = withContext(Dispatchers.IO) {
        println("DeporteLibreExtractor: Starting extraction for: $link")
        
        try {
            // Delegate straight to the WebView extractor
            println("DeporteLibreExtractor: Delegating directly to WebViewExtractor...")
            // Both values are fixed: the page is requested as desktop Chrome arriving from Google
            // search.
            val headers = mapOf(
                "Referer" to "https://www.google.com/",
                "User-Agent" to "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/114.0.0.0 Safari/537.36"
            )
            
            val webViewExtractor = WebViewExtractor()
            return@withContext webViewExtractor.extract(link, headers)

        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            println("DeporteLibreExtractor: Extraction failed: ${e.message}")
            throw Exception("Error extrayendo video de deporte-libre: ${e.message}")
        }
    }
}
