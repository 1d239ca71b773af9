/*
 * Video extractor with two host modes chosen by kind. Kind 0 reports its own host name and domain
 * and fetches sources itself through SourcesClient. Every other kind reports the second host and
 * hands extraction to the base VideoExtractor.
 */
package app.core

class VideoSourceProvider : VideoExtractor {
    val kind: Int

    constructor(kind: Int) : super(1, false) {
        this.kind = kind
    }

    /**
     * This constructor always picks kind 1 and forwards the flag to the base, while the int
     * constructor passes false.
     */
    constructor(forcePublicHost: Boolean) : super(1, forcePublicHost) {
        kind = 1
    }

    override val name: String get() = when (kind) {
        0 -> "Megacloud"
        else -> "Dokicloud"
    }

    override val domain: String get() = when (kind) {
        0 -> "https://megacloud.tv"
        else -> "https://dokicloud.one"
    }

    override suspend fun extract(url: String): Any? = when (kind) {
        0 -> {
            val client = SourcesClient.create("https://megacloud.tv")
            // The id is the last path segment without its query, so ".../e-1/abc123?k=1" gives
            // "abc123".
            val id = url.substringAfterLast("/").substringBefore("?")
            val response = client.getSources("https://megacloud.tv/embed-2/ajax/e-1/getSources", id, "https://megacloud.tv")
            throwUnsupported(response)
        }

        else -> {
            super.extract(url)
        }
    }
}
