/*
 * Loads the provider's item list into the view model's state flow, emitting loading first and then
 * either the loaded items or the caught exception.
 */
package app.core

import kotlinx.coroutines.coroutineScope

suspend fun providersLoadCoroutine(holder: ProvidersViewModel) {
    holder.state.emit(value = ProvidersLoading)
    try {
        SecurityGuards.initSecurityGuards()
        val providerName = SettingKey.CURRENT_PROVIDER.stringValue()
        // One fixed stored name selects DefaultProvider; any other name is looked up in the
        // registry and falls back to StreamProvider2 when nothing matches.
        val provider = if (providerName != "PPV.TO") {
            ProviderRegistry.providers.firstOrNull { it.getName() == providerName } ?: StreamProvider2
        } else {
            DefaultProvider.INSTANCE
        }
        // Only StreamProvider2 and XuperCatalogProvider load items, and any other provider yields
        // an empty list.
        val items = when (provider) {
            StreamProvider2 -> coroutineScope(GenreListLoader(2, null))
            XuperCatalogProvider -> coroutineScope(CategoryLoader3(2, null))
            else -> emptyList<Any?>()
        }
        holder.state.emit(value = ProvidersLoaded(items))
    } catch (e: Exception) {
        holder.state.emit(value = ProvidersError(e))
    }
}
