/*
 * Turns the provider's playlists into the home screen rows, in this order: featured banner,
 * events, a combined live-and-upcoming row, then one row per remaining valid playlist. Playlists
 * are loaded once and reused for every row, and rows with no items are skipped. All merging,
 * validity checks, event ordering and card building go through the shared EventsProvider instance.
 * If no row is produced, an IOException is thrown.
 */
package app.core

import com.lanrevan.clonex.models.Category
import java.io.IOException

class HomeCategoriesBuilder {
    /**
     * Transforma datos crudos de los servidores en las categorías (filas)
     * que se muestran en la pantalla principal.
     */
    suspend fun build(): List<Category> {
        val provider = EventsProvider.instance

        // 1. Carga todo el contenido crudo desde el servidor
        val cinematics = provider.fetchCinematics()
        val allPlaylists = provider.loadPlaylists(cinematics)

        // 2. Filtra solo las playlists válidas
        val validPlaylists = allPlaylists.filter { provider.isValidPlaylist(it.first, it.second) }

        // 3. Prepara datos para los diferentes tipos de categorías
        val eventsPlaylistAndData = allPlaylists.find { it.first.type.equals("EventsPlaylist", ignoreCase = true) }
        val eventsData = eventsPlaylistAndData?.second
        val mergedEvents = provider.mergeCards(eventsData?.cards ?: emptyList<PlaylistCard>())
        val nonEventPlaylists = validPlaylists.filterNot { it.first.type.equals("EventsPlaylist", ignoreCase = true) }

        val onAirContent = mutableListOf<PlaylistCard>()
        // Hidden cards always count as on-air. Other cards count only when the section title
        // mentions live, the card is CONTENT with children, and its status has no upcoming marker.
        nonEventPlaylists.forEach { (spec, data) ->
            data.cards.forEach { item ->
                if (item.hidden) {
                    onAirContent.add(item)
                    return@forEach
                }
                // With neither title present the section title is empty, so the card can never
                // count as on-air here.
                val sectionTitle = (spec.customTitle ?: data.title ?: "").lowercase()
                val isOnAirSection = "en vivo" in sectionTitle || "live" in sectionTitle
                val status = (item.status ?: "").lowercase()
                // Matching is by substring, so a status such as "Próximamente" matches "próxim". A
                // card in a "Live now" section with status "Scheduled" is therefore left out.
                val isUpcoming = listOf("future","program","scheduled","próxim","proxim").any { it in status }
                val isNotOnAirStatus = !isUpcoming

                if (isOnAirSection && item.cardType == CardKind.CONTENT && item.children.isNotEmpty() && isNotOnAirStatus) {
                    onAirContent.add(item)
                }
            }
        }
        val mergedOnAir = provider.mergeCards(onAirContent)

        val activeEvents = mutableListOf<PlaylistCard>()
        // Active events are visible EVENT cards whose status has no finished marker; a null status
        // counts as active.
        nonEventPlaylists.forEach { (_, data) ->
            data.cards.forEach { card ->
                if (card.cardType == CardKind.EVENT && !card.hidden) {
                    val status = (card.status ?: "").lowercase()
                    val isFinished = listOf("finished", "ended", "finalizado", "terminado").any { it in status }
                    if (!isFinished) {
                        activeEvents.add(card)
                    }
                }
            }
        }
        val mergedActiveEvents = provider.mergeCards(activeEvents)

        // Drops any event already among the on-air cards with the same type and id, so no card is
        // listed twice in the live row.
        val filteredEvents = mergedActiveEvents.filter { event ->
            mergedOnAir.none { ch -> ch.cardType == event.cardType && ch.id == event.id }
        }
        val sortedEvents = filteredEvents.sortedWith(provider.eventOrder)
        // These keys mark which cards in the combined row are on-air, and so get the on-air flag
        // at build time.
        val combinedKeys = (mergedOnAir.map { Pair(it.cardType, it.id) }).toSet()
        // On-air cards come first, then the ordered events, and the combined list is merged once
        // more.
        val fullLiveAndEvents = provider.mergeCards(mergedOnAir + sortedEvents)


        // 4. Comienza a construir la lista final de categorías
        val result = mutableListOf<Category>()

        // FILA 1: Featured (Banner)
        val bannerPlaylistAndData = allPlaylists.find { it.first.type == "TopBannerPlaylist" }
        // Unlike the events lookup, the banner type is matched exactly, including case.
        if (bannerPlaylistAndData != null) {
            val (bannerSpec, bannerData) = bannerPlaylistAndData
            val cards = bannerData.cards.map { provider.buildBannerCard(it, 2) }
            // Duplicates are removed by id after building, so only the first card for each id is
            // kept.
            val uniqueCards = cards.distinctBy { it.id }
            if (uniqueCards.isNotEmpty()) {
                result.add(Category("Featured", uniqueCards).apply {
                    label = "fana-playlist|${bannerSpec.playlistId}|Destacados"
                    slug = "fana-home-featured"
                })
            }
        }


        // FILA 2: Eventos
        if (mergedEvents.isNotEmpty()) {
            val spec = eventsPlaylistAndData?.first
            val title = spec?.customTitle ?: eventsData?.title ?: "Eventos"
            // A card's hidden flag is passed for both flags.
            val items = mergedEvents.map { provider.buildCard(it, it.hidden, it.hidden) }
            val category = Category(title, items)
            if (spec != null) category.label = "fana-playlist|${spec.playlistId}|$title"
            category.slug = "fana-home-events"
            result.add(category)
        }

        // FILA 3: En Vivo (agregada)
        if (fullLiveAndEvents.isNotEmpty()) {
            // The label takes the first non-event valid playlist's id, even though the row mixes
            // cards from several playlists.
            val firstSpec = nonEventPlaylists.firstOrNull()?.first
            val items = fullLiveAndEvents.map { card ->
                val isOnAir = combinedKeys.contains(Pair(card.cardType, card.id))
                provider.buildCard(card, isOnAir || card.hidden, true)
            }
            val category = Category("EN VIVO Y PRÓXIMAMENTE", items)
            if (firstSpec != null) category.label = "fana-playlist|${firstSpec.playlistId}|EN VIVO Y PRÓXIMAMENTE"
            category.slug = "fana-home-live-upcoming"
            result.add(category)
        }

        // FILAS DE DEPORTES

        // Iteramos por cada playlist válida y creamos su categoría (si no es banner)
        val remainingSportsPlaylists = allPlaylists.filterNot {
            (it.first.type == "TopBannerPlaylist") || !provider.isValidPlaylist(it.first, it.second)
        }
        remainingSportsPlaylists.forEach { (spec, data) ->

            val items = if (provider.isProgram(spec, data)) {
                provider.buildCards(data.cards)
            } else {
                data.cards.map { provider.buildCard(it, it.hidden, true) }.distinctBy { it.id }
            }

            if (items.isNotEmpty()) {
                val title = spec.customTitle ?: data.title ?: "Deportes"
                result.add(Category(title, items).apply {
                    label = "fana-playlist|${spec.playlistId}|$title"
                    // Each slug carries the playlist id, which sets these rows apart from the
                    // fixed slugs above.
                    slug = "fana-home-${spec.playlistId}"
                })
            }
        }

        // 5. Resultado final
        val finalResult = result.toList()
        // Throwing here, rather than returning an empty list, leaves the caller to handle a home
        // screen with nothing to show.
        if (finalResult.isEmpty()) {
            throw IOException("No se encontraron categorías con contenido")
        }
        return finalResult
    }
}
