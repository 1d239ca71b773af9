package app.core

/** A session the server accepted, valid until [expiryMs] (elapsedRealtime). */
class CachedSession(@JvmField val expiryMs: Long)
