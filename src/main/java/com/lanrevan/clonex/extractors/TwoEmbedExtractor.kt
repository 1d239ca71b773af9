package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video

/**
 * The TwoEmbed host, as TvProvider picks it by URL. The first commit names this class and holds no
 * code of it, so a link of this host fails here.
 */
class TwoEmbedExtractor : Extractor() {
    override val name = "TwoEmbed"
    override val mainUrl = ""

    override suspend fun extract(link: String): Video =
        throw Exception("$name: no extractor for $link in this build")
}
