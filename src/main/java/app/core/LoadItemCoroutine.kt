/*
 * Loads a channel for the view model, emitting Loading, then Success with the item or ErrorLoading
 * with the failure.
 */
package app.core

import kotlin.coroutines.cancellation.CancellationException

suspend fun ItemViewModel.loadChannel(channelId: String) {
    state.emit(UiState.Loading)

    try {
        AppHelper.VARIANT_12.initSecurityGuards()

        val providerName = AppLayoutSetting.CURRENT_PROVIDER.getValue()
        // "PPV.TO" selects DefaultProvider. Any other name that is missing from the registry falls
        // back to StreamProvider2.
        val provider: ContentProvider = if (providerName != "PPV.TO") {
            ProviderRegistry.providers
                .firstOrNull { it.name == providerName }
                ?: StreamProvider2
        } else {
            DefaultProvider.INSTANCE
        }

        val item = provider.loadItem(channelId, 1)
        pageIndex = 1
        state.emit(UiState.Success(item))
    } catch (error: CancellationException) {
        throw error
    } catch (error: Exception) {
        state.emit(ErrorLoading(error))
    }
}
