package app.core

/** No update is required: the form is enabled and a sign-in may be sent. */
object LoginIdle : PlayerState
