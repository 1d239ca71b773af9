package app.core

import com.lanrevan.clonex.models.Video.Server as ChannelInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves an `fctvevent-<idEvento>-<slug>` id into its server channels. Falls back to a single
 * entry titled after the cached event (or "Evento en vivo") when the id can't be parsed, the
 * lookup fails or it yields nothing.
 */
class LiveEventLoader(
  private val eventKey: String,
) : suspend (CoroutineScope) -> List<ChannelInfo> {
  /** The form EventosRepository.fetchStreams builds, as the body it runs on IO. */
  constructor(eventKey: String, continuation: kotlin.coroutines.Continuation<*>?) : this(eventKey)

  override suspend fun invoke(scope: CoroutineScope): List<ChannelInfo> = load()

  suspend fun load(): List<ChannelInfo> {
    // For example, "fctvevent-42-final" gives idEvento 42 and slug "final".
    val data = eventKey.removePrefix("fctvevent-").split("-")
    val idEvento = data.getOrNull(0)?.toIntOrNull()
    val slug = data.getOrNull(1)?.takeIf { it.isNotBlank() }

    if (idEvento == null || slug == null) return fallback()

    // Any fetch failure becomes an empty list and so ends in the fallback.
    val servers = runCatching {
      val repository = EventosRepository.getChannelRepository()
      withContext(Dispatchers.IO) {
        repository.fetchEvents(slug, idEvento)
      }
    }.getOrElse { emptyList() }

    if (servers.isEmpty()) return fallback()

    // Ids combine event and server, for example "fctvevent-42-final-7-hd".
    return servers.map { server ->
      ChannelInfo(
        id = "fctvevent-$idEvento-$slug-${server.id}-${server.slug}",
        title = server.name,
        videoUrl = null,
        posterUrl = null,
      )
    }
  }

  private fun fallback(): List<ChannelInfo> {
    // The fallback keeps the original key as its id.
    val event = EventosRepository.cache[eventKey]
    return listOf(
      ChannelInfo(
        id = eventKey,
        title = event?.title ?: "Evento en vivo",
        videoUrl = null,
        posterUrl = null,
      ),
    )
  }
}

/** A server of an event as the player lists it (Video.Server): its id and title; no URL or poster yet. */
private fun ChannelInfo(id: String, title: String, videoUrl: String?, posterUrl: String?): ChannelInfo =
  com.lanrevan.clonex.models.Video.Server(id, title, videoUrl ?: "")
