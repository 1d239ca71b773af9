package app.core

import android.content.Context
import android.content.res.Resources
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.ui.DefaultTrackNameProvider
import com.lanrevan.clonex.R
import com.lanrevan.clonex.utils.MediaServer
import java.util.Locale
import kotlin.math.abs

/**
 * type picks the menu: 0 builds audio options, 2 builds video qualities, and any other value
 * builds subtitles.
 */
class PlayerTrackHelper(private val type: Int) : TrackMenuSource {

    override fun populateTrackOptions(player: Player, resources: Resources) {
        when (type) {
            // Audio tracks
            0 -> {
                // The shared registry is rebuilt on every call, so it lists only the player's
                // current tracks.
                ConfigEntry.registry.clear()
                // Forced tracks are left out. Entries are deduplicated by label, group id and
                // index, then sorted by label and then index.
                val audioOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_AUDIO }
                    .flatMap { trackGroup ->
                        TrackUtils.formatsOf(trackGroup)
                            .filter { (it.selectionFlags and C.SELECTION_FLAG_FORCED) == 0 }
                            .mapIndexed { trackIndex, format ->
                                val language = format.language
                                    ?.takeUnless { it.equals("und", ignoreCase = true) }
                                    ?.replace('_', '-')
                                    ?.trim()
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let { tag ->
                                        val locale = Locale.forLanguageTag(tag)
                                        // "und" counts as no language, and underscores become
                                        // hyphens, e.g. "pt_BR" gives "pt-BR". The Spanish name is
                                        // tried first, then the device locale. A blank name, or
                                        // one equal to the tag, falls through to the raw tag.
                                        val displayName = locale.getDisplayLanguage(Locale("es"))
                                            .takeUnless { it.isBlank() || it.equals(tag, ignoreCase = true) }
                                            ?: locale.getDisplayLanguage(Locale.getDefault())
                                                .takeUnless { it.isBlank() || it.equals(tag, ignoreCase = true) }
                                            ?: tag
                                        displayName.replaceFirstChar { it.titlecase() }
                                    }

                                val trackName = DefaultTrackNameProvider(resources).getTrackName(format)
                                var label = format.label?.trim().orEmpty()
                                val trimmedName = trackName.trim()
                                // A label that lacks the language gets it as a prefix, e.g.
                                // "Stereo" becomes "Español - Stereo". With no label, the language
                                // replaces a generic, empty or "unknown" track name. Otherwise the
                                // track name is used, then the language, then "Audio".
                                if (label.isNotEmpty() && language != null && !label.contains(language, ignoreCase = true)) {
                                    label = "$language - $label"
                                } else if (label.isEmpty()) {
                                    label = if (
                                        language != null &&
                                        (
                                            trimmedName.equals(resources.getString(R.string.player_settings_audio_label), ignoreCase = true) ||
                                                trimmedName.isEmpty() ||
                                                trimmedName.equals("unknown", ignoreCase = true)
                                            )
                                    ) {
                                        language
                                    } else {
                                        trimmedName.ifEmpty { language ?: "Audio" }
                                    }
                                }

                                ConfigEntry(label, language, trackGroup, trackIndex)
                            }
                    }
                    .distinctBy { "${it.name}-${it.group.mediaTrackGroup.id}-${it.index}" }
                    .sortedWith(compareBy<ConfigEntry>({ it.name }, { it.index }))

                ConfigEntry.registry.addAll(audioOptions)
            }
            // Video qualities
            2 -> {
                QualityEvent.options.clear()
                QualityEvent.options.add(QualityAuto)

                // Each group gives one option per width and height, with forced tracks excluded.
                // Options run from the highest height down, and the higher bitrate comes first on
                // ties.
                val videoOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_VIDEO }
                    .flatMap { trackGroup ->
                        TrackUtils.formatsOf(trackGroup)
                            .filter { (it.selectionFlags and C.SELECTION_FLAG_FORCED) == 0 }
                            .distinctBy { Pair(it.width, it.height) }
                            .map { format ->
                                QualityFixed(
                                    DefaultTrackNameProvider(resources).getTrackName(format),
                                    format.height,
                                    format.bitrate,
                                    player,
                                )
                            }
                    }
                    .sortedWith(compareByDescending<QualityFixed> { it.height }.thenByDescending { it.bitrate })

                QualityEvent.options.addAll(videoOptions)

                // The saved height applies only when a track of exactly that height exists. It
                // caps the bitrate at that track's bitrate and forces the highest supported
                // bitrate under the cap.
                val desiredHeight = AppLayoutSetting.QUALITY_HEIGHT.value()
                val desiredQuality = QualityEvent.options
                    .filterIsInstance<QualityFixed>()
                    .firstOrNull { desiredHeight != null && it.height == desiredHeight }

                if (desiredQuality != null) {
                    player.trackSelectionParameters = player.trackSelectionParameters
                        .buildUpon()
                        .setMaxVideoBitrate(desiredQuality.bitrate)
                        .setForceHighestSupportedBitrate(true)
                        .build()
                }
            }
            // Subtitles
            else -> {
                // Order is fixed: the two entries added here, then tracks sorted by name, then the
                // local and OpenSubtitles entries.
                SubtitleEvent.options.clear()
                SubtitleEvent.options.add(NavItems)
                SubtitleEvent.options.add(SubtitleOff)

                // Only handled tracks are listed. The numbered fallback name uses the track's
                // 1-based position across all text groups before sorting.
                val subtitleOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_TEXT }
                    .flatMap { trackGroup ->
                        (0 until trackGroup.length)
                            .filter { trackGroup.getTrackSupport(it) == C.FORMAT_HANDLED }
                            .map { TrackRef(trackGroup, it) }
                    }
                    .mapIndexed { index, track ->
                        val format = track.group.getTrackFormat(track.index)
                        val trackName = DefaultTrackNameProvider(resources).getTrackName(format)
                        val rawLanguage = format.language
                            ?.takeIf { !it.equals("und", ignoreCase = true) }
                            ?: format.label
                        val languageCode = LanguageCodes.toLanguageCode(rawLanguage)
                        val language = LanguageCodes.getLanguageDisplayName(languageCode ?: rawLanguage)
                        val declaredLabel = format.label?.trim()?.takeIf { it.isNotEmpty() }
                        val declaredCode = LanguageCodes.toLanguageCode(declaredLabel)
                        // With no language, the label or a numbered name is used. With no label,
                        // or a label mapping to the same code, the language alone is shown. A
                        // label already containing the language is kept as is. Otherwise they are
                        // joined as "language - label".
                        var resolvedLabel = when {
                            language == null -> declaredLabel
                                ?: resources.getString(R.string.player_settings_subtitles_track, index + 1)
                            declaredLabel == null || declaredCode == languageCode -> language
                            declaredLabel.contains(language, ignoreCase = true) -> declaredLabel
                            else -> "$language - $declaredLabel"
                        }

                        if ((format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0) {
                            resolvedLabel = resources.getString(
                                R.string.player_settings_subtitles_forced,
                                resolvedLabel,
                            )
                        }

                        SubtitleTrack(
                            trackName,
                            resolvedLabel,
                            language?.takeUnless { resolvedLabel.equals(it, ignoreCase = true) },
                            languageCode,
                            track.group,
                            track.index,
                        )
                    }
                    .sortedBy { it.name }

                SubtitleEvent.options.addAll(subtitleOptions)

                SubtitleEvent.options.add(LocalSubtitlesItem)
                SubtitleEvent.options.add(OpenSubtitlesItem)
            }
        }
    }

    fun selectClosestSpeed(player: Player) {
        // At most one speed is selected: the one nearest the current speed, the first one on a
        // tie, and none if the list is empty.
        SpeedEvent.options.forEach { it.selected = false }

        val speeds = SpeedEvent.options
        val currentSpeed = player.playbackParameters.speed
        val closest = speeds.minByOrNull { abs(currentSpeed - it.speed) }
        closest?.selected = true
    }

    companion object {

        @JvmStatic
        fun isExtraBufferingEnabled(): Boolean {
            // An override always enables this. Otherwise it is on unless the preference is stored
            // as false, so a missing preference counts as enabled.
            if (ExtraBufferingEvent.hasOverride) {
                return true
            }

            val forced = if (ThemeUtils.settingsPrefs.contains("FORCE_EXTRA_BUFFERING")) {
                ThemeUtils.settingsPrefs.getBoolean("FORCE_EXTRA_BUFFERING", false)
            } else {
                null
            }
            return forced != false
        }

        @JvmStatic
        fun getActiveQualityOption(): QualityEvent = QualityEvent.options.firstOrNull { it.isAvailable() }
            ?: QualityAuto

        @JvmStatic
        fun getActiveSpeedOption(): SpeedEvent = SpeedEvent.options.firstOrNull { it.selected }
            ?: SpeedEvent.options.firstOrNull { it.speed == 1f }
            ?: SpeedEvent.normal

        @JvmStatic
        fun getActiveSubtitleOption(): SubtitleEvent = SubtitleEvent.options.firstOrNull {
            when (it) {
                is SubtitleOff -> it.isActive()
                is SubtitleTrack -> it.group.isTrackSelected(it.index)
                else -> false
            }
        } ?: SubtitleOff

        @JvmStatic
        fun loadMediaServers(player: Player) {
            IdentityRecord.registry.clear()
            // Missing extras or a missing "mediaServers" array give an empty list. Every element
            // must be a MediaServer, or the cast throws.
            val servers = player.playlistMetadata.extras
                ?.getParcelableArray("mediaServers")
                ?.map { it as MediaServer }
                .orEmpty()
                .map { IdentityRecord(id = it.id, label = it.name) }

            IdentityRecord.registry.addAll(servers)
            if (IdentityRecord.registry.isNotEmpty()) {
                IdentityRecord.registry[0].enabled = true
            }
        }

        @JvmStatic
        fun shouldUseExtraBuffering(): Boolean {
            val forced = if (ThemeUtils.settingsPrefs.contains("FORCE_EXTRA_BUFFERING")) {
                ThemeUtils.settingsPrefs.getBoolean("FORCE_EXTRA_BUFFERING", false)
            } else {
                null
            }
            val enabledByDefault = forced ?: true

            // A non-null forceOverride decides outright, even when false. Otherwise the override
            // flag or the preference, enabled when absent, turns this on.
            return ExtraBufferingEvent.forceOverride
                ?: (ExtraBufferingEvent.hasOverride || enabledByDefault)
        }

        @JvmStatic
        fun describeExtraBufferProfile(context: Context): String {
            val label = context.getString(
                (if (shouldUseExtraBuffering()) ExtraBufferOn else ExtraBufferOff).titleRes(),
            )
            val profile = if (shouldUseExtraBuffering()) {
                ExtraBufferingEvent.liveProfile
            } else {
                ExtraBufferingEvent.vodProfile
            }

            // Buffer bounds are truncated to whole seconds, but the live duration is rounded, e.g.
            // 12499 ms gives 12 and 12500 ms gives 13.
            return profile?.let {
                ExtraBufferingEvent.liveDurationMs?.let { durationMs ->
                    context.getString(
                        R.string.player_settings_extra_buffer_profile_live,
                        label,
                        it.minBufferMs / 1000,
                        it.maxBufferMs / 1000,
                        (durationMs + 500L) / 1000L,
                    )
                } ?: context.getString(
                    R.string.player_settings_extra_buffer_profile,
                    label,
                    it.minBufferMs / 1000,
                    it.maxBufferMs / 1000,
                )
            } ?: label
        }
    }
}
