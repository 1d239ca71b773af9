package com.lanrevan.clonex.providers

import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit endpoints for the site's WordPress API. Every call suspends and must run inside a
 * coroutine. Paths start with "/", so Retrofit resolves them from the host root and drops any path
 * in the base URL. The movie list and genre calls share one endpoint; the genre call adds filter
 * and defaults to newest first. Each postType default must match its path. Episodes default to
 * page 1.
 */
interface LaMovieService {

    /**
     * Recent / list de películas
     * GET /wp-api/v1/listing/movies
     * Params:
     *  - postType=movies
     *  - page
     *  - postsPerPage
     */
    @GET("/wp-api/v1/listing/movies")
    suspend fun getMoviesList(
        @Query("page") page: Int,
        @Query("postsPerPage") limit: Int,
        @Query("postType") postType: String = "movies"
    ): LaMovieListResponse

    /**
     * Listado de películas con filtro
     * GET /wp-api/v1/listing/movies
     * Params:
     *  - postType=movies
     *  - page
     *  - postsPerPage
     *  - filter
     *  - orderBy=latest
     *  - order=DESC
     */
    @GET("/wp-api/v1/listing/movies")
    suspend fun getMoviesByGenre(
        @Query("page") page: Int,
        @Query("postsPerPage") limit: Int,
        @Query("filter") filter: String,
        @Query("orderBy") orderBy: String = "latest",
        @Query("order") order: String = "DESC",
        @Query("postType") postType: String = "movies"
    ): LaMovieListResponse

    /**
     * Detalle de película por slug
     * GET /wp-api/v1/single/movies?slug=...&postType=movies
     */
    @GET("/wp-api/v1/single/movies")
    suspend fun getMovieBySlug(
        @Query("slug") slug: String,
        @Query("postType") postType: String = "movies"
    ): LaMovieSingleResponse

    /**
     * Lista de series (recientes)
     * GET /wp-api/v1/listing/tvshows
     */
    @GET("/wp-api/v1/listing/tvshows")
    suspend fun getTvShowsList(
        @Query("page") page: Int,
        @Query("postsPerPage") limit: Int,
        @Query("postType") postType: String = "tvshows"
    ): LaMovieListResponse

    /**
     * Detalle de serie por slug
     * GET /wp-api/v1/single/tvshows?slug=...&postType=tvshows
     */
    @GET("/wp-api/v1/single/tvshows")
    suspend fun getTvShowBySlug(
        @Query("slug") slug: String,
        @Query("postType") postType: String = "tvshows"
    ): LaMovieSingleResponse

    /**
     * Lista de episodios de una serie para una temporada
     * GET /wp-api/v1/single/episodes/list?_id=...&season=1&page=1
     */
    @GET("/wp-api/v1/single/episodes/list")
    suspend fun getEpisodesList(
        @Query("_id") postId: String,
        @Query("season") season: Int,
        @Query("page") page: Int = 1
    ): LaMovieEpisodesResponse

    /**
     * Reproducción: lista de servers
     * GET /wp-api/v1/player?postId=...&demo=0
     */
    @GET("/wp-api/v1/player")
    suspend fun getPlayerServers(
        @Query("postId") id: String,
        @Query("demo") demo: Int = 0
    ): LaMoviePlayerResponse
}
