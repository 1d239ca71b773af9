/*
 * Loads one page of a sports listing as a Genre and picks one of two modes by the path's prefix. A
 * playlist path names a single playlist, whose page is fetched and turned into cards. Any other
 * path resolves to a route whose sections are fetched and merged into one list of cards with
 * duplicates removed. Both modes read their configuration from
 * EventsProvider.instance.fetchCinematics().
 */
package app.core

import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Show as Marker2
import java.util.Locale

suspend fun playlistRouteLoader(path: String, pageIndex: Int): Genre {
    // fana-playlist|<url-or-uid>|<titulo>
    // fana-route|<path>            → sección, suma merge
    // cualquier otro valor         → ruta "/", suma merge
    if (path.startsWith("fana-playlist|", ignoreCase = false)) {
        val parts = path.split('|', limit = 3)
        val url = parts.getOrNull(1).orEmpty()
        val title = parts.getOrNull(2).orEmpty().ifBlank { "Deportes" }
        // Without a URL nothing can be fetched, so a genre with no cards comes back, titled from
        // the path.
        if (url.isBlank()) return Genre(path, title)

        // Reuses the configured spec whose URL matches, so its layout and image cut apply; an
        // unknown URL gets a horizontal, non-searchable default.
        val spec = EventsProvider.instance.fetchCinematics().playlists.values
            .flatMap { it.values }
            .firstOrNull { it.url == url }
            ?: PlaylistSpec(
                url = url,
                layout = "HorizontalPlaylist",
                customTitle = null,
                customCategory = null,
                customImagePlaylist = null,
                imageCut = emptyMap(),
                searchable = false
            )
        val ts = EventsProvider.instance.fetchPage(spec, pageIndex)
        val posters = ts.items.map { it.copy(imageCut = spec.resolveImageCut()) }
        val titleKey = (spec.customTitle ?: ts.title ?: "").lowercase(Locale.ROOT)
        // Vertical-card layouts and titles containing "programa" keep only the Show cards from
        // buildCards; all other pages map each poster to a card and drop repeated ids.
        val cards = if (spec.layout.equals("VerticalCard", true) ||
            titleKey.contains("programa")
        ) {
            EventsProvider.buildCards(posters).filterIsInstance<Marker2>()
        } else {
            posters.map { EventsProvider.toCard(it) }.distinctBy { it.id }
        }
        return Genre(path, ts.title ?: title, cards)
    }

    val routePath = if (path.startsWith("fana-route|")) path.removePrefix("fana-route|") else "/"
    val data = EventsProvider.instance
    val sections = data.fetchCinematics()
    val orderedSection = data.loadSections(sections, routePath, pageIndex)

    val categorized = orderedSection
        .flatMap { (_, page) -> page.items }
        .map { EventsProvider.toCard(it) }
        .distinctBy { it.id }

    val name = sections.routes.firstOrNull { it.path == routePath }?.title ?: "Deportes"
    return Genre(path, name, categorized)
}
