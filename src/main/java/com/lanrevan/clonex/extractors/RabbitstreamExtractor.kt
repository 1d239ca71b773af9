package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video

/**
 * The Rabbitstream host, as TvProvider picks it by URL. Its extraction is one role of app/core/VideoSourceProvider.kt (on VideoExtractor and SourcesClient, which exist nowhere);
 * until that class is built, a link of this host fails here.
 */
class RabbitstreamExtractor : Extractor() {
    override val name = "Rabbitstream"
    override val mainUrl = "https://dokicloud.one"

    override suspend fun extract(link: String): Video =
        throw Exception("$name: no extractor for $link in this build")
}
