package com.lanrevan.clonex.extractors

import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import okhttp3.OkHttpClient
import okhttp3.Request
import org.jsoup.Jsoup
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import kotlin.concurrent.thread

/**
 * A WebView that loads a page as a browser does with scripts off: off the main thread it asks the WebViewClient
 * for the document and for each resource the page's src attributes name (a frame's document in turn), fetches the
 * documents the client leaves to it, and then reports the page finished on the main thread.
 */
@Implements(WebView::class)
class PageLoadingWebView : ShadowWebView() {
    @RealObject
    private lateinit var view: WebView

    private val http = OkHttpClient()

    /** Both loadUrl calls end here (the shadow's one-argument loadUrl passes no headers). */
    @Implementation
    override fun loadUrl(url: String, headers: Map<String, String>?) {
        super.loadUrl(url, headers)
        load(url, headers.orEmpty())
    }

    private fun load(url: String, headers: Map<String, String>) {
        val client = webViewClient ?: return
        if (!url.startsWith("http")) return
        thread {
            document(client, url, headers, true)
            Handler(Looper.getMainLooper()).post { client.onPageFinished(view, url) }
        }
    }

    private fun document(client: WebViewClient, url: String, headers: Map<String, String>, main: Boolean) {
        val html = client.shouldInterceptRequest(view, request(url, headers + ("Accept" to "text/html"), main))
            ?.data?.bufferedReader()?.readText()
            ?: http.newCall(Request.Builder().url(url).build()).execute().use { if (it.isSuccessful) it.body?.string() else null }
            ?: return
        for (element in Jsoup.parse(html, url).select("[src]")) {
            val src = element.absUrl("src")
            if (element.tagName() == "iframe") document(client, src, mapOf("Referer" to url), false)
            else client.shouldInterceptRequest(view, request(src, mapOf("Referer" to url), false))
        }
    }

    private fun request(url: String, headers: Map<String, String>, main: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = main
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = headers
    }
}
