package app.core

/** Preparing the screen or checking for an update failed with [error]. */
data class LoginError(val error: Throwable) : PlayerState
