/*
 * Returns whatever SessionCache.fetchPage gives for a fixed action-genre listing URL.
 */
package app.core

object GenreFetcher {

    suspend fun fetchActionGenre(): String? = SessionCache.fetchPage(
        "https://www.cinecalidad.am/genero-de-la-pelicula/accion/"
    )
}
