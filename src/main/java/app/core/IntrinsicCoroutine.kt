package app.core

/**
 * Runs a suspending block with the given receiver and returns its result.
 */
object IntrinsicCoroutine {
    suspend fun <R, T> invokeWith(receiver: R, block: suspend R.() -> T): T =
        block(receiver)
}
