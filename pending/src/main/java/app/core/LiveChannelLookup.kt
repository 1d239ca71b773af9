/*
 * Turns a live channel URL into its resolved channel once the session is ready, and fails when the
 * catalog lacks that id.
 */
package app.core

class LiveChannelLookup(private val channelUrl: String) {
    suspend fun invoke(): Any? {
        LiveSession.ensureReady()
        val channelId = channelUrl.removePrefix("xuper-live:")
        val catalog = LiveRepository.fetchCatalog()
        val channel = catalog.channels[channelId] as LiveChannel?
            ?: throw IllegalArgumentException("Canal no disponible")
        return LiveRepository.resolveChannel(channel)
    }
}
