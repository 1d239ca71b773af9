package app.core

import android.content.Context

/** The application context, for code that has none at hand. */
object AppContext {
    @JvmField @Volatile var context: Context? = null

    /** The shared client of the site resolvers that take no client of their own. */
    @JvmField val httpClient: Lazy<okhttp3.OkHttpClient> = lazy { MediaHelpers.createBaseClient().build() }

    /**
     * A GET of [url] for a resolver at work on [pageUrl]: the caller's [headers], with [referer] as
     * Referer when given, else the caller's own, else the page.
     */
    @JvmStatic
    fun baseRequestBuilder(context: AppContext, url: String, referer: String?, headers: Map<*, *>?, pageUrl: String): RequestDraft {
        val draft = RequestDraft()
        draft.setUrl(url)
        @Suppress("UNCHECKED_CAST")
        Dialogs.buildHeaders(pageUrl, url, headers as Map<String, String>?).forEach { (name, value) -> draft.setHeader(name, value) }
        if (referer != null) draft.setHeader("Referer", referer)
        return draft
    }
}
