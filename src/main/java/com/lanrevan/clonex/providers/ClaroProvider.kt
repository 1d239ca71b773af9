package com.lanrevan.clonex.providers

/**
 * The parental PIN of live channels, as the channel rows call it. The first commit holds no PIN and
 * no list of adult channel names, so no title is taken as adult by name (channels flagged
 * `is_adult` in their extras still ask for the PIN) and no entered PIN is accepted.
 */
object ClaroProvider {
    fun isAdultChannel(title: String): Boolean = false

    fun verifyAdultPin(pin: String): Boolean = false
}
