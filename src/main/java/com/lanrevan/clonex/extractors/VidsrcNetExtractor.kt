package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import com.lanrevan.clonex.providers.extractOptimized

/**
 * The VidsrcNet host, as TvProvider picks it by URL. The first commit names this class and holds no
 * parser of it: its page is extracted in the WebView, as the app does for a host it has no parser for.
 */
class VidsrcNetExtractor : Extractor() {
    override val name = "VidsrcNet"
    override val mainUrl = ""

    override suspend fun extract(link: String): Video = extractOptimized(link)
}
