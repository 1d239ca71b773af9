package app.core

/** The proxy services the app can take its proxy from. */
enum class ProxyConfig {
    HOLA,
}
