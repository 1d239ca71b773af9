/*
 * Reacts to player callbacks by updating the player settings. Its only non-empty callback,
 * onEvents, tests the event set with the values 15, 1, 2 and 12. For each test that passes, it
 * calls the matching settings companion with the captured value: server init, server refresh, then
 * quality, audio and subtitle init with the view's resources, then speed refresh. The tests are
 * independent, so one call can run several of these steps, always in that order.
 */
package com.lanrevan.clonex.fragments.player.settings;

import android.content.res.Resources;

import com.google.android.exoplayer2.metadata.Metadata;

import e5.y_2;

import i3.a2_2;
import i3.b2_2;
import i3.c2_2;
import i3.d2_2;
import i3.f1_2;
import i3.h1_2;
import i3.n_2;
import i3.t2_2;
import i3.t_2;
import i3.v2_2;
import i3.w1_2;
import i3.y1_2;
import i3.z1;

import java.util.List;

import k3.d_2;

import l7.i_2;

import u4.c_2;

public final class PlayerSettingsView$player$2 implements b2_2 {
    /**
     * The value handed to every settings companion call; it is fixed at construction.
     */
    final /* synthetic */ t_2 $value;
    /**
     * The enclosing view, used only for its resources when the quality, audio and subtitle
     * settings are initialised.
     */
    final /* synthetic */ PlayerSettingsView this$0;

    public PlayerSettingsView$player$2(t_2 value, PlayerSettingsView view) {
        this.$value = value;
        this.this$0 = view;
    }

    /**
     * Empty, as is every callback in this class except onEvents; any change that should update the
     * settings has to be handled there.
     */
    @Override // i3.b2_2
    public void onAudioAttributesChanged(d_2 audioAttributes) {
    }

    public void onAudioSessionIdChanged(int audioSessionId) {
    }

    @Override // i3.b2_2
    public void onAvailableCommandsChanged(z1 availableCommands) {
    }

    @Override // i3.b2_2
    @Deprecated
    public void onCues(List cues) {
    }

    public void onDeviceInfoChanged(n_2 deviceInfo) {
    }

    public void onDeviceVolumeChanged(int volume, boolean muted) {
    }

    @Override // i3.b2_2
    public void onEvents(d2_2 player, a2_2 events) {
        i_2.f(player, "player");
        i_2.f(events, "events");
        // When events.a(15) is true, the server setting is initialised before the check for 1
        // below, which can then refresh it in the same call.
        if (events.a(15)) {
            PlayerSettingsView.Settings.Server.Companion.init(this.$value);
        }
        if (events.a(1)) {
            PlayerSettingsView.Settings.Server.Companion.refresh(this.$value);
        }
        // For 2, the quality, audio and subtitle settings are each initialised from the same value
        // with the view's resources. getResources is called once per setting.
        if (events.a(2)) {
            PlayerSettingsView.Settings.Quality.Companion companion = PlayerSettingsView.Settings.Quality.Companion;
            t_2 value = this.$value;
            Resources resources = this.this$0.getResources();
            i_2.e(resources, "getResources(...)");
            companion.init(value, resources);
            PlayerSettingsView.Settings.Audio.Companion companion2 = PlayerSettingsView.Settings.Audio.Companion;
            t_2 value2 = this.$value;
            Resources resources2 = this.this$0.getResources();
            i_2.e(resources2, "getResources(...)");
            companion2.init(value2, resources2);
            PlayerSettingsView.Settings.Subtitle.Companion companion3 = PlayerSettingsView.Settings.Subtitle.Companion;
            t_2 value3 = this.$value;
            Resources resources3 = this.this$0.getResources();
            i_2.e(resources3, "getResources(...)");
            companion3.init(value3, resources3);
        }
        // Speed goes through Companion_2 rather than Companion, and it is only refreshed; nothing
        // here initialises it.
        if (events.a(12)) {
            PlayerSettingsView.Settings.Speed.Companion_2.refresh(this.$value);
        }
    }

    @Override // i3.b2_2
    public void onIsLoadingChanged(boolean isLoading) {
    }

    @Override // i3.b2_2
    public void onIsPlayingChanged(boolean isPlaying) {
    }

    @Override // i3.b2_2
    @Deprecated
    public void onLoadingChanged(boolean isLoading) {
    }

    public void onMaxSeekToPreviousPositionChanged(long maxSeekToPreviousPositionMs) {
    }

    @Override // i3.b2_2
    public void onMediaItemTransition(f1_2 mediaItem, int reason) {
    }

    @Override // i3.b2_2
    public void onMediaMetadataChanged(h1_2 mediaMetadata) {
    }

    @Override // i3.b2_2
    public void onMetadata(Metadata metadata) {
    }

    @Override // i3.b2_2
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
    }

    @Override // i3.b2_2
    public void onPlaybackParametersChanged(y1_2 playbackParameters) {
    }

    @Override // i3.b2_2
    public void onPlaybackStateChanged(int playbackState) {
    }

    @Override // i3.b2_2
    public void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
    }

    @Override // i3.b2_2
    public void onPlayerError(w1_2 error) {
    }

    @Override // i3.b2_2
    public void onPlayerErrorChanged(w1_2 error) {
    }

    @Override // i3.b2_2
    @Deprecated
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }

    @Override // i3.b2_2
    public void onPlaylistMetadataChanged(h1_2 mediaMetadata) {
    }

    @Override // i3.b2_2
    @Deprecated
    public void onPositionDiscontinuity(int reason) {
    }

    @Override // i3.b2_2
    public void onRenderedFirstFrame() {
    }

    @Override // i3.b2_2
    public void onRepeatModeChanged(int repeatMode) {
    }

    public void onSeekBackIncrementChanged(long seekBackIncrementMs) {
    }

    public void onSeekForwardIncrementChanged(long seekForwardIncrementMs) {
    }

    @Override // i3.b2_2
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
    }

    @Override // i3.b2_2
    public void onSkipSilenceEnabledChanged(boolean skipSilenceEnabled) {
    }

    @Override // i3.b2_2
    public void onSurfaceSizeChanged(int width, int height) {
    }

    @Override // i3.b2_2
    public void onTimelineChanged(t2_2 timeline, int reason) {
    }

    @Override // i3.b2_2
    public void onTrackSelectionParametersChanged(y_2 parameters) {
    }

    @Override // i3.b2_2
    public void onTracksChanged(v2_2 tracks) {
    }

    @Override // i3.b2_2
    public void onVideoSizeChanged(i5.y_2 videoSize) {
    }

    public void onVolumeChanged(float volume) {
    }

    @Override // i3.b2_2
    public void onCues(c_2 cueGroup) {
    }

    /**
     * Also empty, so position jumps leave the settings untouched.
     */
    @Override // i3.b2_2
    public void onPositionDiscontinuity(c2_2 oldPosition, c2_2 newPosition, int reason) {
    }
}
