package com.lanrevan.clonex.models

import android.os.Parcel
import android.os.Parcelable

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
    /** A stream by its URL, as WaawExtractor names it. */
    constructor(url: String, headers: Map<String, String>?, type: String?, sourceUrl: String?) :
        this(source = url, headers = headers, type = type, sourceUrl = sourceUrl)

    /** A stream with its type, as app/core's StreamProvider names it. */
    constructor(source: String, headers: Map<String, String>?, type: String?) :
        this(source = source, headers = headers, type = type, sourceUrl = null)

    /**
     * A stream as app/core's site resolvers (KickStreamResolver, RumbleHlsExtractor) name it:
     * each set bit of [defaults] drops the matching optional argument (2 headers, 4 type,
     * 0x40 title, 0x80 referer, 0x200 subtitles); transport, DRM, key, proxy and encrypted have
     * no place here.
     */
    constructor(
        source: String, headers: Map<String, String>?, type: String?, transport: String?, drmType: String?,
        keyData: ByteArray?, title: String?, referer: String?, proxy: String?, subtitles: List<Subtitle>?,
        encrypted: Boolean, defaults: Int,
    ) : this(
        source = source,
        headers = if (defaults and 2 != 0) null else headers,
        subtitles = if (defaults and 0x200 != 0) emptyList() else subtitles ?: emptyList(),
        type = if (defaults and 4 != 0) null else type,
        referer = if (defaults and 0x80 != 0) null else referer,
        name = if (defaults and 0x40 != 0) null else title,
    )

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

    /**
     * What is being played: a movie, or an episode of a show. Parcelable, as the navigation
     * arguments carry it to the player.
     */
    sealed class Type : Parcelable {
        override fun describeContents() = 0

        data class Movie(
            val id: String,
            val title: String,
            val releaseDate: String,
            val poster: String,
        ) : Type() {
            // Written in the order id, title, releaseDate, poster; CREATOR reads them back alike.
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeString(title)
                out.writeString(releaseDate)
                out.writeString(poster)
            }

            companion object {
                @JvmField
                val CREATOR = creator { Movie(it.readString()!!, it.readString()!!, it.readString()!!, it.readString()!!) }
            }
        }

        data class Episode(
            val id: String,
            val number: Int,
            val title: String?,
            val poster: String?,
            val tvShow: TvShow,
            val season: Season,
        ) : Type() {
            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(id)
                out.writeInt(number)
                out.writeString(title)
                out.writeString(poster)
                tvShow.writeToParcel(out, flags)
                season.writeToParcel(out, flags)
            }

            data class TvShow(
                val id: String,
                val title: String,
                val poster: String?,
                val banner: String?,
            ) : Parcelable {
                override fun describeContents() = 0
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeString(id)
                    out.writeString(title)
                    out.writeString(poster)
                    out.writeString(banner)
                }

                companion object {
                    @JvmField
                    val CREATOR = creator { TvShow(it.readString()!!, it.readString()!!, it.readString(), it.readString()) }
                }
            }

            /** Equality and hash use both the number and the title; a null title is allowed. */
            data class Season(
                val number: Int,
                val title: String?,
            ) : Parcelable {
                override fun describeContents() = 0

                // The number is written before the title, so reads take them back in that order.
                override fun writeToParcel(out: Parcel, flags: Int) {
                    out.writeInt(number)
                    out.writeString(title)
                }

                companion object {
                    @JvmField
                    val CREATOR = creator { Season(it.readInt(), it.readString()) }
                }
            }

            companion object {
                @JvmField
                val CREATOR = creator {
                    Episode(
                        it.readString()!!, it.readInt(), it.readString(), it.readString(),
                        TvShow.CREATOR.createFromParcel(it), Season.CREATOR.createFromParcel(it),
                    )
                }
            }
        }
    }
}

private inline fun <reified T> creator(crossinline read: (Parcel) -> T) = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = read(source)
    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}
