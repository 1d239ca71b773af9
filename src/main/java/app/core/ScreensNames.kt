package app.core

// Names of the app's models that app.core's screen and database pieces use unqualified.

typealias ContentProvider = com.lanrevan.clonex.providers.Provider
typealias ProviderRegistry = com.lanrevan.clonex.providers.ProviderRegistry
typealias PlayerViewModel = com.lanrevan.clonex.fragments.player.PlayerViewModel

/** The security check before every provider load, which the first commit names with no body. */
fun AppHelper.initSecurityGuards() = com.lanrevan.clonex.utils.RuntimeSecurityGuard.requestCheck()

val AppHelper.VARIANT_12: AppHelper get() = AppHelper
