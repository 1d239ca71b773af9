package com.lanrevan.clonex.fragments.player.settings

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.Keyed
import app.core.PlayerTrackHelper
import app.core.SettingsPage
import app.core.SubtitleEvent
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.trackselection.TrackSelectionOverride
import com.google.android.exoplayer2.ui.SubtitleView
import com.lanrevan.clonex.R
import com.lanrevan.clonex.utils.MediaServer
import kotlin.math.abs

/**
 * The player settings panel that the phone and TV views share: it keeps the option lists of the
 * player it is given (servers, quality, audio, subtitles, speed) and rebuilds them from the
 * player's events. The phone and TV views draw the lists and override [refresh].
 */
open class PlayerSettingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var subtitleView: SubtitleView? = null
    var currentSettings: SettingsPage = SettingsPage.MAIN
    var onServerSelected: ((Settings.Server) -> Unit)? = null
    var onExtraBufferingListener: ((Boolean) -> Unit)? = null

    /** Setting the same player again does nothing; a new one fills the lists before it is kept. */
    var player: ExoPlayer? = null
        set(value) {
            if (field === value) return
            if (value != null) {
                // Servers, track options and speed are loaded from the new player before it is kept.
                Settings.Server.init(value)
                PlayerTrackHelper.QUALITY.populateTrackOptions(value, resources)
                PlayerTrackHelper.AUDIO.populateTrackOptions(value, resources)
                PlayerTrackHelper.SUBTITLES.populateTrackOptions(value, resources)
                PlayerTrackHelper.SPEED.selectClosestSpeed(value)
                value.addListener(listenerFor(value))
            }
            field = value
        }

    open fun refresh() {}

    fun setOnExtraBufferingSelectedListener(listener: (Boolean) -> Unit) {
        onExtraBufferingListener = listener
    }

    /** Only onEvents works: one call can carry several flags and every matching list is rebuilt. */
    private fun listenerFor(value: ExoPlayer) = object : Player.Listener {
        override fun onEvents(player: Player, events: Player.Events) {
            if (events.contains(Player.EVENT_PLAYLIST_METADATA_CHANGED)) Settings.Server.init(value)
            if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) Settings.Server.refresh(value)
            if (events.contains(Player.EVENT_TRACKS_CHANGED)) {
                PlayerTrackHelper.QUALITY.populateTrackOptions(value, resources)
                PlayerTrackHelper.AUDIO.populateTrackOptions(value, resources)
                PlayerTrackHelper.SUBTITLES.populateTrackOptions(value, resources)
            }
            if (events.contains(Player.EVENT_PLAYBACK_PARAMETERS_CHANGED)) Settings.Speed.refresh(value)
        }
    }

    /** The option rows of the settings pages. */
    sealed class Settings : Keyed {
        abstract val isSelected: Boolean

        /** A server the player can switch to; the list comes from the playlist metadata. */
        class Server(val id: String, val name: String, override var isSelected: Boolean = false) : Settings(), app.core.ServerItem {
            companion object {
                val list = mutableListOf<Server>()

                fun init(player: ExoPlayer) {
                    val extras = player.playlistMetadata.extras
                    extras?.classLoader = MediaServer::class.java.classLoader
                    val servers = extras?.getParcelableArray(KEY_MEDIA_SERVERS)?.map { it as MediaServer }.orEmpty()
                    list.clear()
                    servers.forEach { list.add(Server(it.id, it.name)) }
                    refresh(player)
                }

                /** Marks the server of the media item now playing. */
                fun refresh(player: ExoPlayer) {
                    val current = player.currentMediaItem?.mediaMetadata?.extras?.getString(KEY_MEDIA_SERVER_ID)
                    list.forEach { it.isSelected = it.id == current }
                }
            }
        }

        /** Auto, or one video height the user fixes (highest first). */
        sealed class Quality : Settings(), app.core.QualityItem {
            class Auto(override var isSelected: Boolean = true) : Quality()
            class VideoTrackInformation(
                val name: String,
                val height: Int,
                val trackGroup: TrackGroup,
                val trackIndex: Int,
                override var isSelected: Boolean = false,
            ) : Quality()

            companion object {
                val list = mutableListOf<Quality>()

                fun init(player: ExoPlayer, resources: Resources) {
                    val overrides = player.trackSelectionParameters.overrides
                    val tracks = player.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }.flatMap { group ->
                        (0 until group.length).filter { group.isTrackSupported(it) }.map { i ->
                            val height = group.getTrackFormat(i).height
                            val selected = overrides[group.mediaTrackGroup]?.trackIndices?.contains(i) == true
                            VideoTrackInformation(
                                resources.getString(R.string.player_settings_quality_height, height),
                                height, group.mediaTrackGroup, i, selected,
                            )
                        }
                    }.distinctBy { it.height }.sortedByDescending { it.height }
                    list.clear()
                    list.add(Auto(tracks.none { it.isSelected }))
                    list.addAll(tracks)
                }

                /** Fixes the chosen height, or gives the choice back to the track selector (Auto). */
                fun select(player: ExoPlayer, quality: Quality) {
                    val builder = player.trackSelectionParameters.buildUpon().clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                    if (quality is VideoTrackInformation) {
                        builder.addOverride(TrackSelectionOverride(quality.trackGroup, quality.trackIndex))
                    }
                    player.trackSelectionParameters = builder.build()
                    list.forEach {
                        when (it) {
                            is Auto -> it.isSelected = quality is Auto
                            is VideoTrackInformation -> it.isSelected = it === quality
                        }
                    }
                }
            }
        }

        /** An audio track, ordered by language (its name when it has none). */
        class Audio(val track: TrackInformation, override var isSelected: Boolean) : Settings(), app.core.AudioTrackItem {
            companion object {
                val list = mutableListOf<Audio>()

                fun init(player: ExoPlayer, resources: Resources) {
                    list.clear()
                    trackInformation(player, C.TRACK_TYPE_AUDIO, resources)
                        .sortedBy { it.language ?: it.name }
                        .forEach { list.add(Audio(it, it.selected)) }
                }
            }
        }

        /** A subtitle track, ordered like the audio tracks. */
        class Subtitle(val track: TrackInformation, override var isSelected: Boolean) : Settings(), SubtitleEvent, app.core.SubtitleTrackItem {
            companion object {
                val list = mutableListOf<Subtitle>()

                fun init(player: ExoPlayer, resources: Resources) {
                    list.clear()
                    trackInformation(player, C.TRACK_TYPE_TEXT, resources)
                        .sortedBy { it.language ?: it.name }
                        .forEach { list.add(Subtitle(it, it.selected)) }
                }
            }
        }

        /** A playback speed; the one closest to the player's speed is selected. */
        class Speed(val value: Float, override var isSelected: Boolean = false) : Settings(), app.core.PlaybackSpeedItem {
            /** The text of this speed in the list ("Normal" for 1x). */
            val labelRes: Int
                get() = when (value) {
                    0.25f -> R.string.player_settings_speed_0_25
                    0.5f -> R.string.player_settings_speed_0_5
                    0.75f -> R.string.player_settings_speed_0_75
                    1f -> R.string.player_settings_speed_normal
                    1.25f -> R.string.player_settings_speed_1_25
                    1.5f -> R.string.player_settings_speed_1_5
                    1.75f -> R.string.player_settings_speed_1_75
                    else -> R.string.player_settings_speed_2
                }

            companion object {
                val list = listOf(0.25f, 0.5f, 0.75f, 1f, 1.25f, 1.5f, 1.75f, 2f).map { Speed(it) }

                fun refresh(player: ExoPlayer) {
                    val speed = player.playbackParameters.speed
                    val closest = list.minByOrNull { abs(it.value - speed) }
                    list.forEach { it.isSelected = it === closest }
                }

                fun select(player: ExoPlayer, speed: Speed) {
                    player.setPlaybackSpeed(speed.value)
                    refresh(player)
                }
            }
        }

        class TrackInformation(
            val name: String,
            val language: String?,
            val trackGroup: TrackGroup,
            val trackIndex: Int,
            val selected: Boolean,
        )

        companion object {
            const val KEY_MEDIA_SERVERS = "mediaServers"
            const val KEY_MEDIA_SERVER_ID = "mediaServerId"

            private fun trackInformation(player: ExoPlayer, type: Int, resources: Resources) =
                player.currentTracks.groups.filter { it.type == type }.flatMap { group ->
                    (0 until group.length).filter { group.isTrackSupported(it) }.map { i ->
                        val format = group.getTrackFormat(i)
                        TrackInformation(
                            format.label ?: format.language ?: resources.getString(R.string.player_settings_track_unknown),
                            format.language, group.mediaTrackGroup, i, group.isTrackSelected(i),
                        )
                    }
                }
        }
    }
}
