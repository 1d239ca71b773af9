package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Video
import kotlinx.coroutines.CoroutineScope
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import kotlin.coroutines.Continuation

/**
 * The body [VoeExtractor.extract] runs on the IO dispatcher: fetches the link's page and, when the
 * page sends the browser on with a script `location` assignment, that target too. The page reached
 * last is the video's source. Each address is checked with [VoeExtractor.validateUrl] first.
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
            url = extractor.fetchStream(Request.Builder().url(next).header("Referer", url).build(), MAX_PAGE_BYTES).first
        }
        return Video(url, null, emptyList(), null, link, null, null, null, null, emptyList())
    }

    private companion object {
        const val MAX_PAGE_BYTES = 2L * 1024 * 1024
    }
}
