/*
 * Loads the next page of the current catalog section and appends it to the shown items, reporting
 * progress and failure through stateFlow.
 */
package app.core

internal suspend fun MovieRepository.catalogLoadCoroutine() {
    // Does nothing unless the first state seen is ItemUpdateSuccess.
    val current = Flows.awaitFirst(stateFlow) as? ItemUpdateSuccess ?: return
    stateFlow.emit(SearchingMoreState.INSTANCE)
    try {
        AppHelper.VARIANT_12.initSecurityGuards()
        val base =
            when (val providerName = AppLayoutSetting.CURRENT_PROVIDER.getValue()) {
                "PPV.TO" -> DefaultProvider.INSTANCE
                else -> ProviderRegistry.providers.find { it.getName() == providerName } ?: StreamProvider2
            }
        val more = base.getSection(baseUrl, page + 1)
        // The page advances only after getSection succeeds, so a failure retries the same page
        // next time.
        page += 1
        stateFlow.emit(ItemUpdateSuccess(current.items + more, more.isNotEmpty()))
    } catch (e: Exception) {
        stateFlow.emit(FailedSearching(e))
    }
}
