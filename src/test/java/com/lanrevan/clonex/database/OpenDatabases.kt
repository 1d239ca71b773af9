package com.lanrevan.clonex.database

/**
 * Closes the databases a test opened and forgets them. A screen's background job may still be
 * opening one when the test ends, and Room's close then waits on it while it waits on the close:
 * the close runs on its own thread, and the test goes on after a while either way.
 */
fun closeOpenDatabases() {
    val lock: Any = AppDatabase.Companion
    val open = synchronized(lock) { AppDatabase.registry.values.toList() }
    val closing = Thread { open.forEach { it.close() } }
    closing.isDaemon = true
    closing.start()
    closing.join(5_000)
    synchronized(lock) { AppDatabase.registry.clear() }
}
