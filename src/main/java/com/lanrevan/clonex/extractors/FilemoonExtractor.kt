package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.extractOptimized

/**
 * The Filemoon host, as TvProvider picks it by URL. StreamWishExtractor hands Filemoon/VidHide pages to
 * VidHideExtractor first: a Filemoon page is read as VidHide's kind (a packed player script), and when that fails it
 * is extracted in the WebView, as the app does for a host it has no parser for.
 */
class FilemoonExtractor : Extractor() {
    override val name = "Filemoon"
    override val mainUrl = "https://filemoon.sx"

    override suspend fun extract(link: String): Video =
        try {
            VidHideExtractor().extract(link)
        } catch (e: Exception) {
            println("Filemoon: VidHide's reading failed (${e.message}), using the WebView")
            extractOptimized(link)
        }
}
