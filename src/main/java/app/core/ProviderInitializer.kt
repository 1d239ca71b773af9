/*
 * Loads page one of the configured provider into the channel view model. It emits AbstractFeature
 * first, then either BreadTheme with the channels or Jus with the caught exception.
 */
package app.core

public suspend fun ProviderInitializer(channelViewModel: ChannelViewModel) {
    channelViewModel.state.emit(AbstractFeature)
    try {
        AppHelper.initSecurityGuards()
        val providerName = AppLayoutSetting.CURRENT_PROVIDER.stringValue()
        val provider = if (providerName != "PPV.TO") {
            // A name that matches no registered provider falls back to StreamProvider2.
            ProviderRegistry.providers.firstOrNull { it.name == providerName } ?: StreamProvider2
        } else {
            DefaultProvider.INSTANCE
        }
        val channels = provider.loadPage(1)
        channelViewModel.page = 1
        channelViewModel.state.emit(BreadTheme(channels, true))
    } catch (e: Exception) {
        channelViewModel.state.emit(Jus(e))
    }
}
