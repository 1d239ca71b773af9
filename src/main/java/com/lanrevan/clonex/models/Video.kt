package com.lanrevan.clonex.models

/**
 * A playable stream: its URL, the headers the host wants, subtitles, the stream type ("hls",
 * "dash", "mp4") and the page it came from. The Java extractors call the constructor with its ten
 * parameters in this order.
 */
data class Video(
    val source: String,
    val headers: Map<String, String>? = null,
    val subtitles: List<Subtitle> = emptyList(),
    val type: String? = null,
    val referer: String? = null,
    val sourceUrl: String? = null,
    val audioTracks: List<String>? = null,
    val qualities: List<String>? = null,
    val name: String? = null,
    val alternatives: List<Video>? = emptyList(),
) {
    data class Subtitle(
        val label: String,
        val url: String,
    )

    /** A place a video can be played from; [id] is what the provider or extractor resolves. */
    data class Server(
        val id: String,
        val name: String,
        val src: String = "",
        val headers: Map<String, String>? = null,
        val drmScheme: String? = null,
        val drmLicenseUri: String? = null,
    )

    /** What is being played: a movie, or an episode of a show. */
    sealed class Type {
        data class Movie(
            val id: String,
            val title: String,
            val releaseDate: String,
            val poster: String,
        ) : Type()

        data class Episode(
            val id: String,
            val number: Int,
            val title: String?,
            val poster: String?,
            val tvShow: TvShow,
            val season: Season,
        ) : Type() {
            data class TvShow(
                val id: String,
                val title: String,
                val poster: String?,
                val banner: String?,
            )

            data class Season(
                val number: Int,
                val title: String?,
            )
        }
    }
}
