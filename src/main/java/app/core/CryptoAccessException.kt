package app.core

/** The device key pair could not be read or made in the Android keystore. */
class CryptoAccessException(cause: Throwable) : RuntimeException(cause)
