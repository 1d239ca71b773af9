/*
 * Turns an event channel's id into a video from the channel repository, choosing between a full
 * lookup with start and end times and a shorter one without them. EventLoader exposes this as a
 * suspend function of a CoroutineScope and ignores the scope.
 */
package app.core

import app.core.EventosRepository as ManifestRepository
import com.lanrevan.clonex.models.Video as VideoSource
import com.lanrevan.clonex.models.Video.Server as ChannelInfo
import kotlinx.coroutines.CoroutineScope

internal suspend fun loadEvent(
    channel: ChannelInfo
): VideoSource {

    // encoding esperado: fctvevent-<id>-<eid>-<startTime>-<endTime>
    val parts = channel.id
        .removePrefix("fctvevent-")
        .split("-")

    // A missing or non-integer first part, or a missing or blank second part, throws; for example
    // fctvevent-x-abc fails here.
    val id = parts
        .getOrNull(0)
        ?.toIntOrNull()

        ?: throw Exception("Evento inválido: ${channel.id}")

    val eid = parts
        .getOrNull(1)
        ?.takeIf { it.isNotBlank() }

        ?: throw Exception("Evento inválido: ${channel.id}")

    // Com tempos: dados completos do evento
    val startTime = parts
        .getOrNull(2)
        ?.toLongOrNull()

    val endTime = parts
        .getOrNull(3)
        ?.toLongOrNull()

    // Both times must parse. fctvevent-12-abc-100-200 calls fetchEvent("abc", 12, 100, 200), while
    // fctvevent-12-abc-100 falls back to CallEvent("abc", 12).
    return if (startTime != null && endTime != null) {

        ManifestRepository
            .getChannelRepository()
            .fetchEvent(eid, id, startTime, endTime)

    } else {

        // Fallback: fctvevent-<id>-<eid>
        ManifestRepository
            .getChannelRepository()
            .CallEvent(eid, id)
    }
}

/** EventosRepository's video of a server (one stream of an event), as the body it runs on IO. */
class EventLoader(private val channel: ChannelInfo, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (CoroutineScope) -> VideoSource {
    override suspend fun invoke(scope: CoroutineScope): VideoSource = loadEvent(channel)
}
