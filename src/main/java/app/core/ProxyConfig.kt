package app.core

/**
 * The proxy services the app can take its proxy from: [label] is shown in the settings list,
 * [providerCode] is what the setting stores, [countries] the exit countries the service offers.
 */
enum class ProxyConfig(
    @JvmField val label: String,
    @JvmField val providerCode: String,
    @JvmField val countries: List<String>,
) {
    HOLA("Hola", "hola", listOf("US")),
    ;

    /** The service's name in the proxy's messages. */
    val proxyName: String get() = label
}

/** The proxy service, under the name the proxy's connect (ConnectCoroutine) uses. */
typealias ProxyProvider = ProxyConfig
