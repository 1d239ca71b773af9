package com.lanrevan.clonex.providers

/**
 * The providers built into the app. A provider's [Provider.name] is the key saved as the current
 * provider, and callers look the current one up here by that name.
 */
object ProviderRegistry {
    val providers: List<Provider> = listOf(
        LaMovieProvider,
        FlixLatamProvider,
        FixLatamProvider,
        AnyMovieProvider,
        SuperStreamProvider,
        AnimeFLVProvider,
        app.core.PelisflixProvider,
        app.core.XuperCatalogProvider,
        app.core.VodProvider,
        TvProvider,
    )
}
