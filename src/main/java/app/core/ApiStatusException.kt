package app.core

/** An API answered with a non-success status [code]. */
class ApiStatusException(@JvmField val code: Int, message: String? = null) : Exception(message)
