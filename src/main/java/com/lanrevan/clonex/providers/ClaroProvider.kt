package com.lanrevan.clonex.providers

/**
 * The parental PIN of live channels, as the channel rows call it. A channel is adult by
 * EventosRepository's rule (a name with one of its adult words), or when flagged `is_adult` in its
 * extras. The first commit holds no PIN, so no entered PIN is accepted.
 */
object ClaroProvider {
    fun isAdultChannel(title: String): Boolean = app.core.EventosRepository.isAdult(title)

    fun verifyAdultPin(pin: String): Boolean = false
}
