/*
 * Routes a URL load to one of four providers by type; any value other than 0, 1 or 2 uses the lazy
 * stream provider.
 */
package app.core

object ProviderLoader {
    suspend fun load(providerType: Int, url: String): Any? = when (providerType) {
        0 -> XAdultosProvider.defaultFilter.load(url)
        1 -> XAdultosProvider.client.value.load(url)
        2 -> StreamProviders.provider.load(url)
        else -> StreamProviders.lazyProvider.value.load(url)
    }
}
