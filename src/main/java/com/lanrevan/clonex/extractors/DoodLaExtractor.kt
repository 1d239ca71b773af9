package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video

/**
 * The DoodLa host, as TvProvider picks it by URL. Its extraction is one role of app/core/StreamProvider.kt kind 0 (with Retrofit DoodApi, HttpConfig: not built);
 * until that class is built, a link of this host fails here.
 */
class DoodLaExtractor : Extractor() {
    override val name = "DoodLa"
    override val mainUrl = "https://do7go.com"

    override suspend fun extract(link: String): Video =
        throw Exception("$name: no extractor for $link in this build")
}
