package app.core

class GenrePageLoader {
    // Fetches a specific genre/category page
    suspend fun load(): Any? {
        // The genre page URL is fixed, not a parameter.
        return SessionHandler
            .fetch("https://www.cinecalidad.am/genero-de-la-pelicula/comedia/")
    }
}
