package app.core

/** Preparing or checking for an update: the form is disabled and a tap on "login" is ignored. */
object LoginInitial : PlayerState
