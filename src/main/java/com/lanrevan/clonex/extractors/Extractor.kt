package com.lanrevan.clonex.extractors

import app.core.StreamProvider
import com.lanrevan.clonex.models.Video

/**
 * Turns a host's link into a playable [Video]. The companion picks the extractor whose main or
 * alias URL the link starts with.
 */
abstract class Extractor {
    abstract val name: String
    abstract val mainUrl: String
    open val aliasUrls: List<String> = emptyList()

    @Throws(Exception::class)
    abstract suspend fun extract(link: String): Video

    companion object {
        /** The extractors built into the app, each found by its host (made on first use, not at the app's start). */
        private val extractors: List<Extractor> by lazy { listOf(
            DeporteLibreExtractor(),
            GoodstreamExtractor(),
            VidHideExtractor(),
            VimeosExtractor(),
            VoeExtractor(),
            YouTubeExtractor(),
            DoodLaExtractor(),
            StreamProvider(1), // Yandex Disk
        ) }

        suspend fun extract(link: String, server: Video.Server? = null): Video {
            val extractor = extractors.find { extractor ->
                (listOf(extractor.mainUrl) + extractor.aliasUrls)
                    .any { it.isNotEmpty() && link.startsWith(it) }
            } ?: throw Exception("No extractors found for ${server?.name ?: link}")
            return extractor.extract(link)
        }
    }
}
