package app.core

/** One row of the proxy country list: the country's name and its code. */
class CountryEntry(@JvmField val label: String, @JvmField val code: String)
