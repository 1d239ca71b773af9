/*
 * Emits an in-progress state, then picks a provider from the current provider setting. It fetches
 * the item and emits success with resolveStep set to 1. Any failure, including a failed cast, is
 * wrapped and emitted as ErrorState.
 */
package app.core

suspend fun resolvePlayback(
    context: ResolveContext,
    providerId: String
) {
    context.state.emit(ItemSaveInProgress)
    try {
        AppHelper.instance.initSecurityGuards()
        val providerName: String = AppLayoutSetting.CURRENT_PROVIDER.value
        // "PPV.TO" always uses DefaultProvider. Any other name that no registered provider has
        // falls back to StreamProvider2.
        val provider: ContentProvider = if (providerName == "PPV.TO") {
            DefaultProvider.INSTANCE
        } else {
            ProviderRegistry.providers.firstOrNull { it.name == providerName } ?: StreamProvider2
        }
        val item = provider.fetchItem(providerId, 1) as Genre
        context.resolveStep = 1
        context.state.emit(ItemSaveSuccess(item, true))
    } catch (error: Throwable) {
        context.state.emit(ErrorState(Exception(error)))
    }
}
