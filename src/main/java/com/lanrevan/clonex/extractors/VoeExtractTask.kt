package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import org.jsoup.Jsoup
import kotlin.coroutines.Continuation

/**
 * The body [VoeExtractor.extract] runs on the IO dispatcher: fetches the link's page and, when the
 * page sends the browser on with a script `location` assignment, that target too. The video is the
 * stream that the page reached last plays (its video element's source). Each address is checked
 * with [VoeExtractor.validateUrl] first.
 */
class VoeExtractTask(
    private val extractor: VoeExtractor,
    private val link: String,
) : (CoroutineScope, Continuation<in Video>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Video>): Any? {
        VoeExtractor.validateUrl(extractor, link)
        var (url, page) = extractor.fetchStream(Request.Builder().url(link).build(), MAX_PAGE_BYTES)
        val target = VoeExtractor.LOCATION_PATTERN.find(page)?.groupValues?.get(1)
        if (target != null) {
            val next = url.toHttpUrl().resolve(target)?.toString() ?: target
            VoeExtractor.validateUrl(extractor, next)
            extractor.fetchStream(Request.Builder().url(next).header("Referer", url).build(), MAX_PAGE_BYTES)
                .let { url = it.first; page = it.second }
        }
        val stream = Jsoup.parse(page, url).selectFirst("video[src], video source[src]")?.absUrl("src")
        if (stream.isNullOrEmpty()) throw IOException("VOE no nombra el video")
        VoeExtractor.validateUrl(extractor, stream)
        return Video(stream, null, emptyList(), null, link, null, null, null, null, emptyList())
    }

    private companion object {
        const val MAX_PAGE_BYTES = 2L * 1024 * 1024
    }
}
