package app.core

/**
 * A login state after which a change of DNS provider runs the update check again
 * (DnsProviderClickListener), like LoginError and ReleaseRequirement.
 */
object LoginRetryable : PlayerState
