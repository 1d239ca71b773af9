package app.core

import com.lanrevan.clonex.fragments.player.PlayerViewModel
import com.lanrevan.clonex.models.Episode

/** Finds the stored episode after the one the player's view model plays; null for a movie or a last episode. */
class NextEpisodeResolver(private val provider: PlayerViewModel) {
    suspend fun resolve(): Episode? = provider.nextEpisode()
}
