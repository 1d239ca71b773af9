package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video

/**
 * The Streamruby host, as TvProvider picks it by URL. Its extraction is one role of app/core/HostExtractor.kt variant 1 (with PageService, EmbedService, ConverterFactory2: not built);
 * until that class is built, a link of this host fails here.
 */
class StreamrubyExtractor : Extractor() {
    override val name = "Streamruby"
    override val mainUrl = "https://streamruby.com"

    override suspend fun extract(link: String): Video =
        throw Exception("$name: no extractor for $link in this build")
}
