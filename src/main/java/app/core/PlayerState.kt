package app.core

/**
 * The state of the login screen (LoginActivity.loginState): LoginInitial while it prepares or checks
 * for an update, LoginIdle when a sign-in may be sent, ReleaseRequirement when an update is required
 * and LoginError when preparing or the update check failed.
 */
interface PlayerState
