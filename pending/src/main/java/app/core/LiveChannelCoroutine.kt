/*
 * Turns a live channel id into a bundle with one playable item. It strips the prefix and looks the
 * channel up in the loaded lineup. It then reads protected value 13 to fetch a playback session
 * and keeps the addresses whose quality and tag fit that session. SourceResolver builds the base
 * URL from them. If resolving fails, the cached playback is cleared under
 * ChannelRepository.stateLock and one retry runs with a freshly fetched session.
 */
package app.core

import com.lanrevan.clonex.bridge.NativeBridge
import java.util.concurrent.CancellationException

internal suspend fun liveChannelCoroutine(channelId: String): StreamBundle {
    // An id without the xuper-live: prefix is used unchanged as the lineup key.
    XuperCatalogProvider.initialize(); val code = channelId.removePrefix("xuper-live:")
    // An unknown code throws IllegalArgumentException before any session is fetched.
    val lineup = ChannelRepository.loadLineup(); val channel = lineup.channels[code] ?: throw IllegalArgumentException("Canal no disponible")
    // El valor protegido 13 debe existir, no estar en blanco y ser un entero positivo.
    val parentalGroup = NativeBridge.instance.getEncryptedPreferenceString(13)?.takeIf { it.isNotBlank() }
        ?.let { it.toIntOrNull()?.takeIf { value -> value > 0 } ?: throw IllegalStateException("Configuración protegida no válida") }
        ?: throw IllegalStateException("Configuración protegida no disponible")
    var playback = ChannelRepository.fetchPlaybackSession(parentalGroup.toString())
    // A quality that isn't an integer counts as 1, and addresses are treated the same way, so
    // channel quality "abc" matches an address with no quality field.
    val quality = channel.quality.toIntOrNull() ?: 1
    val addresses = channel.addresses.filter { (it.optString("quality").toIntOrNull() ?: 1) == quality && it.optString("tag") in playback.tags }
    if (addresses.isEmpty()) throw IllegalStateException("${channel.name} no tiene una fuente compatible")
    val resolver = SourceResolver; val resolveSession = playback.sessionId; val resolveToken = playback.token
    val baseUrl = try { resolver.resolve(resolveSession, resolveToken, channel.code, channel.name, channel.supportVideoType, addresses) } catch (e: Exception) {
        // CancellationException debe propagar.
        if (e is CancellationException) throw e
        // The retry keeps the address list filtered against the first session's tags, and a second
        // failure propagates.
        synchronized(ChannelRepository.stateLock) { ChannelRepository.cachedPlayback = null }
        val parentalGroup2 = NativeBridge.instance.getEncryptedPreferenceString(13)?.takeIf { it.isNotBlank() }
            ?.let { it.toIntOrNull()?.takeIf { value -> value > 0 } ?: throw IllegalStateException("Configuración protegida no válida") }
            ?: throw IllegalStateException("Configuración protegida no disponible")
        playback = ChannelRepository.fetchPlaybackSession(parentalGroup2.toString())
        val resolver2 = SourceResolver
        resolver2.resolve(playback.sessionId, playback.token, channel.code, channel.name, channel.supportVideoType, addresses)
    }
    val selected = addresses.first(); addresses.size
    ChannelRepository.qualityLabel(selected)
    selected.optString("AVFormat").isBlank(); selected.optString("cdnType").isBlank()
    val source = VideoSource(source = baseUrl, referrer = channel.name, hasTrailer = true)
    // The label uses the quality of the first matching address, and baseUrl serves as both data
    // and video source.
    val item = ChannelInfo(docUrl = "xuper-ranger:${channel.code}", name = "Servidor recomendado · ${ChannelRepository.qualityLabel(selected)}", data = baseUrl).apply { videoSource = source }
    return AppUtils.wrapSingle(item)
}
