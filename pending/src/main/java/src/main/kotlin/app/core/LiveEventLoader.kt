package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves an `fctvevent-<idEvento>-<slug>` id into its server channels. Falls back to a single
 * entry titled after the cached event (or "Evento en vivo") when the id can't be parsed, the
 * lookup fails or it yields nothing.
 */
private class LiveEventLoader(
  private val eventKey: String,
) {
  suspend fun load(): List<ChannelInfo> {
    // For example, "fctvevent-42-final" gives idEvento 42 and slug "final".
    val data = eventKey.removePrefix("fctvevent-").split("-")
    val idEvento = data.getOrNull(0)?.toIntOrNull()
    val slug = data.getOrNull(1)?.takeIf { it.isNotBlank() }

    if (idEvento == null || slug == null) return fallback()

    // Any fetch failure becomes an empty list and so ends in the fallback.
    val servers = runCatching {
      val repository = EventosRepository.channelRepository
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
