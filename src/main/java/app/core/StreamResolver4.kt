package app.core

import com.lanrevan.clonex.extractors.Extractor
import com.lanrevan.clonex.models.Video

/**
 * One kind-indexed entry of the extractor list (written from its frames, SuspendCoroutine and
 * ResumeContinuation3): resolve hands a link to the app's built extractors, which pick the one
 * for its host.
 */
class StreamResolver4 @JvmOverloads constructor(val kind: Int, val flag: Boolean = false) {

    suspend fun resolve(link: String?): Video = Extractor.extract(requireNotNull(link) { "No link to resolve" })

    companion object {
        @JvmStatic
        suspend fun resolve(resolver: StreamResolver4, link: String?): Video = resolver.resolve(link)
    }
}
