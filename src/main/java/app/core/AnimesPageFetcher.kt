package app.core

/** PelisPlus's anime listing, the home's fourth row. */
object AnimesPageFetcher {
    suspend fun load(): Document = ContinuationOwner.fetchDocument("https://pelisplus.to/animes")
}
