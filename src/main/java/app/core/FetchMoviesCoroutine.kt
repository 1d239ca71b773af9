/*
 * Fetches the movie listing page through PelisPlusScraper and returns its result.
 */
package app.core

suspend fun fetchMovies() = PelisPlusScraper.fetchPage("https://pelisplus.to/peliculas")
