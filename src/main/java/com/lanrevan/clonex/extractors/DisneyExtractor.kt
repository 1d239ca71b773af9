package com.lanrevan.clonex.extractors

import com.lanrevan.clonex.models.Movie

/**
 * Disney+ live events, as another TvProvider's home row ("Disney+ En Vivo") and its `disney-` ids call them. The
 * first commit holds neither this class nor the service's address or sign-in, so fetching refuses and no event id
 * is known.
 */
object DisneyExtractor {

    /** The live events of the account signed in with [email] and [password]. */
    fun fetchEvents(email: String, password: String): List<Movie> =
        throw UnsupportedOperationException("Disney+ sign-in is not in the first commit")

    /** The event with this `disney-` id, or null when none is known (none is: [fetchEvents] refuses). */
    fun getEventById(id: String): Movie? = null
}
