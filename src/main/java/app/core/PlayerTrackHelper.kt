/*
 * Turns the player's current tracks into the static option lists the settings menus show, and
 * reads back which option is active. populateTrackOptions clears and refills the lists in Settings
 * and SubtitleEvent for one menu, so it must run again whenever the tracks change. The companion
 * getters then take the first selected entry and fall back to a default when none is selected.
 * autoSelected is shared state that only the quality branch writes. The companion also holds the
 * main-page rows and resolves extra buffering from event overrides, a stored preference and a
 * default of on.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider
import com.lanrevan.clonex.R
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView.Settings
import java.util.Locale
import kotlin.math.abs

/**
 * One category row of the player settings' main page, and the section that fills its options.
 * type picks the menu: 0 builds audio options, 2 builds video qualities, and any other value
 * builds subtitles. The options are the PlayerSettingsView.Settings lists.
 */
class PlayerTrackHelper(private val type: Int) : Keyed, SettingCategory {

    /** The formats of one track group, in track order. */
    private fun formatsOf(trackGroup: Tracks.Group) = (0 until trackGroup.length).map { trackGroup.getTrackFormat(it) }

    /**
     * Each option carries its media track group, its index and a selected flag read from the
     * player. Forced tracks are left out of audio and video, while text tracks are kept only when
     * their support is FORMAT_HANDLED.
     */
    fun populateTrackOptions(player: ExoPlayer, resources: Resources) {
        when (type) {
            // Audio tracks
            0 -> {
                // The lists are static, so clearing first keeps a repeated call from appending
                // duplicates.
                Settings.Audio.list.clear()
                // Takes every non-forced track of every audio group, drops duplicates that share
                // label, group id and track index, and sorts by label, then by index.
                val audioOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_AUDIO }
                    .flatMap { trackGroup ->
                        formatsOf(trackGroup).withIndex()
                            .filter { (it.value.selectionFlags and C.SELECTION_FLAG_FORCED) == 0 }
                            .map { (trackIndex, format) ->
                                val language = format.language
                                    ?.takeUnless { it.equals("und", ignoreCase = true) }
                                    ?.replace('_', '-')
                                    ?.trim()
                                    ?.takeIf { it.isNotEmpty() }
                                    ?.let { tag ->
                                        val locale = Locale.forLanguageTag(tag)
                                        // The name is looked up in Spanish, then in the default
                                        // locale, then falls back to the raw tag; a blank result
                                        // or one that only echoes the tag counts as a miss.
                                        // Example: "en_US" becomes "en-US", gives "inglés", and is
                                        // title-cased to "Inglés".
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
                                // The language is prefixed only when the label lacks it: label
                                // "Commentary" with language "Inglés" becomes "Inglés -
                                // Commentary", while "Inglés 5.1" stays as is.
                                if (label.isNotEmpty() && language != null && !label.contains(language, ignoreCase = true)) {
                                    label = "$language - $label"
                                } else if (label.isEmpty()) {
                                    // With no label, the language wins when the provider's name is
                                    // generic (the audio-label string, empty or "unknown").
                                    // Otherwise the provider name is kept, and "Audio" is used
                                    // only when both the name and the language are missing.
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

                                val selected = trackGroup.isTrackSelected(trackIndex)
                                Settings.Audio(
                                    Settings.TrackInformation(label, language, trackGroup.mediaTrackGroup, trackIndex, selected),
                                    selected,
                                )
                            }
                    }
                    .distinctBy { "${it.track.name}-${it.track.trackGroup.id}-${it.track.trackIndex}" }
                    .sortedWith(compareBy<Settings.Audio>({ it.track.name }, { it.track.trackIndex }))

                Settings.Audio.list.addAll(audioOptions)
            }
            // Video qualities
            2 -> {
                // Auto always sits at index 0, and the cast after addAll relies on that.
                Settings.Quality.list.clear()
                Settings.Quality.list.add(Settings.Quality.Auto())
                // Reset so that a track from an earlier list is not reported when no video track
                // is playing now.
                autoSelected = null

                // Within each group only the first track of each width and height pair is kept, so
                // bitrate variants at one resolution become one option; duplicates across
                // different groups remain.
                val videoOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_VIDEO }
                    .flatMap { trackGroup ->
                        (0 until trackGroup.length)
                            .filter { (trackGroup.getTrackFormat(it).selectionFlags and C.SELECTION_FLAG_FORCED) == 0 }
                            .distinctBy { Pair(trackGroup.getTrackFormat(it).width, trackGroup.getTrackFormat(it).height) }
                            .map { index ->
                                val format = trackGroup.getTrackFormat(index)
                                // isSelected here means a manual override for this group lists the
                                // index, not that the track is playing, so a track picked
                                // adaptively stays unselected.
                                val option = Settings.Quality.VideoTrackInformation(
                                    DefaultTrackNameProvider(resources).getTrackName(format),
                                    format.height,
                                    trackGroup.mediaTrackGroup,
                                    index,
                                    player.trackSelectionParameters.overrides[trackGroup.mediaTrackGroup]?.trackIndices?.contains(index) == true,
                                )
                                // The track the player is playing is what Auto has picked.
                                if (trackGroup.isTrackSelected(index)) autoSelected = option
                                // Bitrate is carried only as the second sort key. Options run from
                                // tallest to shortest, with ties ordered by higher bitrate first:
                                // 1080p at 5 Mbps, then 720p at 3 Mbps, then 720p at 2 Mbps.
                                Pair(option, format.bitrate)
                            }
                    }
                    .sortedWith(compareByDescending<Pair<Settings.Quality.VideoTrackInformation, Int>> { it.first.height }.thenByDescending { it.second })
                    .map { it.first }

                // Auto is marked selected exactly when no track option has an override.
                Settings.Quality.list.addAll(videoOptions)
                (Settings.Quality.list[0] as Settings.Quality.Auto).isSelected = videoOptions.none { it.isSelected }

                // The saved height must match exactly. Example: a stored 720 picks the first
                // 720-pixel option, which after sorting is the one with the highest bitrate. With
                // no saved value or no match, nothing changes.
                val desiredHeight = AppLayoutSetting.QUALITY_HEIGHT.get()?.toInt()
                val desiredQuality = Settings.Quality.list
                    .filterIsInstance<Settings.Quality.VideoTrackInformation>()
                    .firstOrNull { desiredHeight != null && it.height == desiredHeight }

                // Skipped when that option is already overridden, so rebuilding the list does not
                // reapply the same selection.
                if (desiredQuality != null && !desiredQuality.isSelected) {
                    Settings.Quality.select(player, desiredQuality)
                }
            }
            // Subtitles
            else -> {
                // SubtitleEvent.options is the whole menu in order: the defaults entry, Off, the
                // tracks, then LocalSubtitlesItem and OpenSubtitlesItem. Settings.Subtitle.list
                // holds only the tracks.
                SubtitleEvent.options.clear()
                Settings.Subtitle.list.clear()
                SubtitleEvent.options.add(NavItems.defaults)
                SubtitleEvent.options.add(SubtitleOff.INSTANCE)

                // The index from mapIndexed counts handled tracks across all text groups before
                // sorting, so the numbered fallback name follows player order, starting at 1.
                val subtitleOptions = player.currentTracks
                    .groups
                    .filter { it.type == C.TRACK_TYPE_TEXT }
                    .flatMap { trackGroup ->
                        (0 until trackGroup.length)
                            .filter { trackGroup.getTrackSupport(it) == C.FORMAT_HANDLED }
                            .map { Pair(trackGroup, it) }
                    }
                    .mapIndexed { index, track ->
                        val format = track.first.getTrackFormat(track.second)
                        val trackName = DefaultTrackNameProvider(resources).getTrackName(format)
                        // When the language is missing or "und", the label is used as the language
                        // source instead.
                        val rawLanguage = format.language
                            ?.takeIf { !it.equals("und", ignoreCase = true) }
                            ?: format.label
                        // The display name is built from the code when one is found, and from the
                        // raw text otherwise.
                        val languageCode = LanguageCodes.toLanguageCode(rawLanguage)
                        val language = LanguageCodes.getLanguageDisplayName(languageCode ?: rawLanguage)
                        val declaredLabel = format.label?.trim()?.takeIf { it.isNotEmpty() }
                        val declaredCode = LanguageCodes.toLanguageCode(declaredLabel)
                        // Cases are checked in order. With no language, the label is used, or else
                        // a numbered track name. With no label, or a label that maps to the same
                        // code, the language alone is used. A label that already contains the
                        // language is used as is. Otherwise the result is "language - label".
                        var resolvedLabel = when {
                            language == null -> declaredLabel
                                ?: resources.getString(R.string.player_settings_subtitles_track, index + 1)
                            declaredLabel == null || declaredCode == languageCode -> language
                            declaredLabel.contains(language, ignoreCase = true) -> declaredLabel
                            else -> "$language - $declaredLabel"
                        }

                        // Unlike audio and video, forced text tracks are kept here; only their
                        // label is wrapped in the forced-subtitles string.
                        if ((format.selectionFlags and C.SELECTION_FLAG_FORCED) != 0) {
                            resolvedLabel = resources.getString(
                                R.string.player_settings_subtitles_forced,
                                resolvedLabel,
                            )
                        }

                        // trackName is the sort key; the summary is the language when the label
                        // does not already say it.
                        Pair(
                            trackName,
                            Settings.Subtitle(
                                Settings.TrackInformation(
                                    resolvedLabel,
                                    language?.takeUnless { resolvedLabel.equals(it, ignoreCase = true) },
                                    track.first.mediaTrackGroup,
                                    track.second,
                                    track.first.isTrackSelected(track.second),
                                ),
                                track.first.isTrackSelected(track.second),
                            ),
                        )
                    }
                    .sortedBy { it.first }
                    .map { it.second }

                // Both lists receive the same Subtitle objects, so a selected flag set through one
                // is visible through the other.
                Settings.Subtitle.list.addAll(subtitleOptions)
                SubtitleEvent.options.addAll(subtitleOptions)

                SubtitleEvent.options.add(LocalSubtitlesItem.INSTANCE)
                SubtitleEvent.options.add(OpenSubtitlesItem.INSTANCE)
            }
        }
    }

    /**
     * Marks the entry nearest the player's actual speed, so a speed outside the list still shows
     * its closest neighbour. Example: 1.1 with 1.0 and 1.25 available selects 1.0 (a distance of
     * 0.1 against 0.15). On ties the earlier entry wins, and an empty list leaves nothing
     * selected.
     */
    fun selectClosestSpeed(player: ExoPlayer) {
        Settings.Speed.list.forEach { it.isSelected = false }

        val speeds = Settings.Speed.list
        val currentSpeed = player.playbackParameters.speed
        val closest = speeds.minByOrNull { abs(currentSpeed - it.value) }
        closest?.isSelected = true
    }

    companion object {
        // The category rows of the main page, in its order.
        @JvmField val QUALITY = PlayerTrackHelper(2)
        @JvmField val AUDIO = PlayerTrackHelper(0)
        /**
         * Value 1 falls into the else branch of populateTrackOptions, as do 3, 4 and 5 below.
         */
        @JvmField val SUBTITLES = PlayerTrackHelper(1)
        @JvmField val SPEED = PlayerTrackHelper(3)
        @JvmField val SERVERS = PlayerTrackHelper(4)
        @JvmField val EXTRA_BUFFERING = PlayerTrackHelper(5)

        /** The video track Auto is playing, from the last quality list built; null before one plays. */
        @JvmStatic var autoSelected: Settings.Quality.VideoTrackInformation? = null

        /**
         * Returns true when any override exists. Otherwise it returns true unless the preference
         * is stored as false, so a missing key counts as on. forceOverride is not consulted here.
         */
        @JvmStatic
        fun isExtraBufferingEnabled(): Boolean {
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

        /**
         * When nothing is selected, it returns a new Auto rather than the list's own entry.
         */
        @JvmStatic
        fun getActiveQualityOption(): Settings.Quality = Settings.Quality.list.firstOrNull { it.isSelected }
            ?: Settings.Quality.Auto()

        /**
         * Falls back to the 1.0 entry; first throws NoSuchElementException if the list has no such
         * entry.
         */
        @JvmStatic
        fun getActiveSpeedOption(): Settings.Speed = Settings.Speed.list.firstOrNull { it.isSelected }
            ?: Settings.Speed.list.first { it.value == 1f }

        /**
         * Only SubtitleOff and Settings.Subtitle entries can count as active. The defaults, local
         * and online entries never do, and Off is returned when none is active.
         */
        @JvmStatic
        fun getActiveSubtitleOption(): SubtitleEvent = SubtitleEvent.options.firstOrNull {
            when (it) {
                is SubtitleOff -> it.isSelected()
                is Settings.Subtitle -> it.isSelected
                else -> false
            }
        } as SubtitleEvent? ?: SubtitleOff.INSTANCE

        /**
         * A non-null forceOverride decides alone. Otherwise any override, or the preference (where
         * a missing key means true), turns extra buffering on.
         */
        @JvmStatic
        fun shouldUseExtraBuffering(): Boolean {
            val forced = if (ThemeUtils.settingsPrefs.contains("FORCE_EXTRA_BUFFERING")) {
                ThemeUtils.settingsPrefs.getBoolean("FORCE_EXTRA_BUFFERING", false)
            } else {
                null
            }
            val enabledByDefault = forced ?: true

            return ExtraBufferingEvent.forceOverride
                ?: (ExtraBufferingEvent.hasOverride || enabledByDefault)
        }

        /**
         * Builds the menu text from the on or off label, using the live profile when extra
         * buffering is on and the vod profile when it is off.
         */
        @JvmStatic
        fun describeExtraBufferProfile(context: Context): String {
            val label = context.getString(
                (if (shouldUseExtraBuffering()) ExtraBufferingEvent.ON else ExtraBufferingEvent.OFF).labelRes,
            )
            val profile = if (shouldUseExtraBuffering()) {
                ExtraBufferingEvent.liveProfile
            } else {
                ExtraBufferingEvent.vodProfile
            }

            // With no profile, only the label is returned.
            return profile?.let {
                // The duration is added whenever liveDurationMs is set, whichever profile is in
                // use. Buffers are truncated to seconds while the duration is rounded: 15500 and
                // 50000 ms show 15 and 50, and 2500 ms shows 3.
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
