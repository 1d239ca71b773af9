package app.core

/** The saved sign-in pair kept in memory; the password is a CharArray so it can be wiped. */
class Credentials2(@JvmField val username: String, @JvmField val password: CharArray)
