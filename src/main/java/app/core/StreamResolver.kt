/*
 * Splits the server key at its first "::". For example, "lion::u" gives the prefix "lion" and the
 * URL "u". The prefixes "wish" and "lion" choose their own resolvers. Any other key, including one
 * without "::", goes to Extractor2 along with the whole server.
 */
package app.core

suspend fun resolveStream(
    streamUrl: ChannelInfo
): VideoSource {
    val originalUrl: String = streamUrl.key
    val sourcePrefix: String = if ("::" in originalUrl) originalUrl.substringBefore("::") else ""
    val playbackUrl: String = if ("::" in originalUrl) originalUrl.substringAfter("::") else originalUrl
    return when (sourcePrefix) {
        "wish" -> WishResolver().resolve(playbackUrl)
        "lion" -> try {
            LionResolver().resolve(playbackUrl)
        } catch (error: Exception) {
            error.message
            FallbackResolver().fallback(playbackUrl)
        }
        else -> Extractor2.extract(playbackUrl, streamUrl)
    }
}
