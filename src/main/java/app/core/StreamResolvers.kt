package app.core

import com.lanrevan.clonex.extractors.StreamWishExtractor
import com.lanrevan.clonex.extractors.VidHideExtractor
import com.lanrevan.clonex.providers.extractOptimized

// The resolvers resolveStream picks by a server key's prefix ("wish::", "lion::"), on the built
// extractors of those hosts.

/** A server's key: its id, the link the providers put there. */
val ChannelInfo.key: String get() = id

class WishResolver {
    suspend fun resolve(url: String): VideoSource = StreamWishExtractor().extract(url)
}

/** FileLions pages are VidHide's kind. */
class LionResolver {
    suspend fun resolve(url: String): VideoSource = VidHideExtractor().extract(url)
}

/** A page the extractor can't read is read in the WebView, as the app does for any host. */
class FallbackResolver {
    suspend fun fallback(url: String): VideoSource = extractOptimized(url)
}
