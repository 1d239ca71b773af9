package app.core

/** One row of the proxy service list: the service's name and the code the setting stores. */
class ProviderEntry(@JvmField val label: String, @JvmField val code: String)
