package com.lanrevan.clonex.providers

import com.lanrevan.clonex.adapters.AppAdapter
import com.lanrevan.clonex.models.Category
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Genre
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.People
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.Video

/**
 * A content source: its catalogue (home rows, movies, shows, genres, people), search, and the
 * servers and videos of an item. [name] is also the key saved as the current provider.
 */
interface Provider {
    val name: String
    val logo: String
    val language: String

    suspend fun getHome(): List<Category>

    /** A blank query gives the genres where the provider has them. */
    suspend fun search(query: String, page: Int): List<AppAdapter.Item>

    suspend fun getMovies(page: Int): List<Movie>

    suspend fun getTvShows(page: Int): List<TvShow>

    suspend fun getMovie(id: String): Movie

    suspend fun getTvShow(id: String): TvShow

    suspend fun getEpisodesBySeason(seasonId: String, showId: String): List<Episode>

    suspend fun getGenre(id: String, page: Int): Genre

    suspend fun getPeople(id: String, page: Int): People

    suspend fun getServers(id: String, videoType: Video.Type): List<Video.Server>

    suspend fun getVideo(server: Video.Server): Video
}
