package com.lanrevan.clonex.extractors

import app.core.VideoSourceProvider
import com.lanrevan.clonex.models.Video

/**
 * The Rabbitstream hosts, as TvProvider picks them by URL: a role of app/core's VideoSourceProvider, kind 0
 * (Megacloud: its sources answer is not supported in this build) for megacloud links, else kind 1 (Dokicloud: the
 * page is extracted in the WebView).
 */
class RabbitstreamExtractor : Extractor() {
    override val name = "Rabbitstream"
    override val mainUrl = "https://dokicloud.one"

    override suspend fun extract(link: String): Video =
        VideoSourceProvider(if (link.contains("megacloud", ignoreCase = true)) 0 else 1).extract(link) as Video
}
