package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.SubtitleView;

import java.util.List;

import app.core.Cy;
import app.core.U9;
import app.core.as;
import app.core.cq;
import app.core.fG;

/**
 * Settings panel state for one player; subclasses supply refresh. Handlers default to
 * CaptionStyleUpdater instances that differ only in their integer, and setters may replace them.
 */
public abstract class SubtitleSettingsLayout extends ConstraintLayout {
    public Cy onLocalSubtitlesClicked;
    public Marker4 player;
    public SubtitleView subtitleView;
    /**
     * These three start null and change only through a setter, so readers must allow for null.
     */
    public BackEventConsumer onOpenSubtitleSelected = null;
    public BackEventConsumer onServerSelected = null;
    public BackEventConsumer onExtraBufferingListener = null;
    public final DelayedRunnable2 updateRunnable = new DelayedRunnable2(16, this);
    public List openSubtitles = cq.l;
    public SettingsPage currentSettings = SettingsPage.MAIN;
    public BackEventConsumer onQualitySelected = new CaptionStyleUpdater(this, 8);
    public BackEventConsumer onAudioSelected = new CaptionStyleUpdater(this, 0);
    public BackEventConsumer onSubtitleSelected = new CaptionStyleUpdater(this, 10);
    public BackEventConsumer onCaptionStyleChanged = new CaptionStyleUpdater(this, 3);
    public BackEventConsumer onFontColorSelected = new CaptionStyleUpdater(this, 6);
    public BackEventConsumer onTextSizeSelected = new CaptionStyleUpdater(this, 11);
    public BackEventConsumer onFontOpacitySelected = new CaptionStyleUpdater(this, 7);
    public BackEventConsumer onEdgeStyleSelected = new CaptionStyleUpdater(this, 4);
    public BackEventConsumer onBackgroundColorSelected = new CaptionStyleUpdater(this, 1);
    public BackEventConsumer onBackgroundOpacitySelected = new CaptionStyleUpdater(this, 2);
    public BackEventConsumer onWindowColorSelected = new CaptionStyleUpdater(this, 12);
    public BackEventConsumer onWindowOpacitySelected = new CaptionStyleUpdater(this, 13);
    public BackEventConsumer onSpeedSelected = new CaptionStyleUpdater(this, 9);
    public BackEventConsumer onExtraBufferingSelected = new CaptionStyleUpdater(this, 5);

    public final SettingsPage getCurrentSettings() {
        return this.currentSettings;
    }

    public final BackEventConsumer getOnAudioSelected() {
        return this.onAudioSelected;
    }

    public final BackEventConsumer getOnBackgroundColorSelected() {
        return this.onBackgroundColorSelected;
    }

    public final BackEventConsumer getOnBackgroundOpacitySelected() {
        return this.onBackgroundOpacitySelected;
    }

    public final BackEventConsumer getOnCaptionStyleChanged() {
        return this.onCaptionStyleChanged;
    }

    public final BackEventConsumer getOnEdgeStyleSelected() {
        return this.onEdgeStyleSelected;
    }

    public final BackEventConsumer getOnExtraBufferingListener() {
        return this.onExtraBufferingListener;
    }

    public final BackEventConsumer getOnExtraBufferingSelected() {
        return this.onExtraBufferingSelected;
    }

    public final BackEventConsumer getOnFontColorSelected() {
        return this.onFontColorSelected;
    }

    public final BackEventConsumer getOnFontOpacitySelected() {
        return this.onFontOpacitySelected;
    }

    public final Cy getOnLocalSubtitlesClicked() {
        return this.onLocalSubtitlesClicked;
    }

    public final BackEventConsumer getOnOpenSubtitleSelected() {
        return this.onOpenSubtitleSelected;
    }

    public final BackEventConsumer getOnQualitySelected() {
        return this.onQualitySelected;
    }

    public final BackEventConsumer getOnServerSelected() {
        return this.onServerSelected;
    }

    public final BackEventConsumer getOnSpeedSelected() {
        return this.onSpeedSelected;
    }

    public final BackEventConsumer getOnSubtitleSelected() {
        return this.onSubtitleSelected;
    }

    public final BackEventConsumer getOnTextSizeSelected() {
        return this.onTextSizeSelected;
    }

    public final BackEventConsumer getOnWindowColorSelected() {
        return this.onWindowColorSelected;
    }

    public final BackEventConsumer getOnWindowOpacitySelected() {
        return this.onWindowOpacitySelected;
    }

    public final List<Subtitle2> getOpenSubtitles() {
        return this.openSubtitles;
    }

    public final Marker4 getPlayer() {
        return this.player;
    }

    public final SubtitleView getSubtitleView() {
        return this.subtitleView;
    }

    public abstract void refresh();

    /**
     * Publishes the player's seekable span to the shared DurationInfo field, or null when there is
     * no player or the range is invalid.
     */
    public final void updateDuration() {
        Long seekableTotalTrackDuration = null;
        Marker4 current = this.player;
        if (current != null) {
            as player = (as) current;
            long start = player.C();
            long end = player.v();
            // A negative start or an end before start leaves the result null; e.g. start 5000 and
            // end 65000 give 60000.
            if (start >= 0 && end >= start) {
                seekableTotalTrackDuration = Long.valueOf(end - start);
            }
        }
        SettingsSection section = DurationInfo.section;
        DurationInfo.seekableTotalTrackDuration = seekableTotalTrackDuration != null ? Long.valueOf(U9.f(seekableTotalTrackDuration.longValue(), 0L)) : null;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        // Drops a pending update so it cannot run against a detached view.
        removeCallbacks(this.updateRunnable);
        super.onDetachedFromWindow();
    }

    public final void setCurrentSettings(SettingsPage settingsPage) {
        fG.j(settingsPage, "<set-?>");
        this.currentSettings = settingsPage;
    }

    public final void setOnAudioSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onAudioSelected = callback;
    }

    public final void setOnBackgroundColorSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onBackgroundColorSelected = callback;
    }

    public final void setOnBackgroundOpacitySelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onBackgroundOpacitySelected = callback;
    }

    public final void setOnCaptionStyleChanged(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onCaptionStyleChanged = callback;
    }

    public final void setOnEdgeStyleSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onEdgeStyleSelected = callback;
    }

    /**
     * Accepts null and writes the same field as setOnExtraBufferingSelectedListener, which passes
     * its argument through fG.j first.
     */
    public final void setOnExtraBufferingListener(BackEventConsumer callback) {
        this.onExtraBufferingListener = callback;
    }

    public final void setOnExtraBufferingSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onExtraBufferingSelected = callback;
    }

    public final void setOnExtraBufferingSelectedListener(BackEventConsumer listener) {
        fG.j(listener, "listener");
        this.onExtraBufferingListener = listener;
    }

    public final void setOnFontColorSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onFontColorSelected = callback;
    }

    public final void setOnFontOpacitySelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onFontOpacitySelected = callback;
    }

    /**
     * Same field as setOnLocalSubtitlesClickedListener; this setter stores the value without
     * calling fG.j.
     */
    public final void setOnLocalSubtitlesClicked(Cy callback) {
        this.onLocalSubtitlesClicked = callback;
    }

    public final void setOnLocalSubtitlesClickedListener(Cy onLocalSubtitlesClicked) {
        fG.j(onLocalSubtitlesClicked, "onLocalSubtitlesClicked");
        this.onLocalSubtitlesClicked = onLocalSubtitlesClicked;
    }

    /**
     * Shares its field with setOnOpenSubtitleSelectedListener; only the Listener variant calls
     * fG.j.
     */
    public final void setOnOpenSubtitleSelected(BackEventConsumer callback) {
        this.onOpenSubtitleSelected = callback;
    }

    public final void setOnOpenSubtitleSelectedListener(BackEventConsumer onOpenSubtitleSelected) {
        fG.j(onOpenSubtitleSelected, "onOpenSubtitleSelected");
        this.onOpenSubtitleSelected = onOpenSubtitleSelected;
    }

    public final void setOnQualitySelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onQualitySelected = callback;
    }

    /**
     * Shares its field with setOnServerSelectedListener; only the Listener variant calls fG.j.
     */
    public final void setOnServerSelected(BackEventConsumer callback) {
        this.onServerSelected = callback;
    }

    public final void setOnServerSelectedListener(BackEventConsumer onServerSelected) {
        fG.j(onServerSelected, "onServerSelected");
        this.onServerSelected = onServerSelected;
    }

    public final void setOnSpeedSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onSpeedSelected = callback;
    }

    public final void setOnSubtitleSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onSubtitleSelected = callback;
    }

    public final void setOnTextSizeSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onTextSizeSelected = callback;
    }

    public final void setOnWindowColorSelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onWindowColorSelected = callback;
    }

    public final void setOnWindowOpacitySelected(BackEventConsumer callback) {
        fG.j(callback, "<set-?>");
        this.onWindowOpacitySelected = callback;
    }

    /**
     * Stores the given list itself, so later changes by the caller show through.
     */
    public final void setOpenSubtitles(List<Subtitle2> value) {
        List<Subtitle2> subtitles;
        fG.j(value, "value");
        // A list failing validation with ClassCastException is replaced by cq.l, the same list the
        // field starts with.
        try {
            OpenSubtitlesItem.key.getClass();
            CaptionStyleKey.validate(value);
            subtitles = value;
        } catch (ClassCastException e) {
            CaptionStyleKey captionStyleKey = OpenSubtitlesItem.key;
            subtitles = cq.l;
            captionStyleKey.getClass();
            // The fallback is validated too; an exception here escapes and openSubtitles keeps its
            // previous value.
            CaptionStyleKey.validate(subtitles);
        }
        this.openSubtitles = subtitles;
    }

    public final void setPlayer(Marker4 player) {
        // Setting the same player again is a no-op, so sections are not repopulated and no second
        // listener is registered.
        if (this.player == player) {
            return;
        }
        // Servers, track options and speed are loaded from the new player before it is stored.
        if (player != null) {
            SettingsSection serverSection = IdentityRecord.section;
            SettingsSection.loadMediaServers(player);
            SettingsSection qualitySection = QualityEvent.section;
            Resources resources = getResources();
            fG.i(resources, "getResources(...)");
            qualitySection.populateTrackOptions(player, resources);
            SettingsSection configSection = ConfigEntry.section;
            Resources resources1 = getResources();
            fG.i(resources1, "getResources(...)");
            configSection.populateTrackOptions(player, resources1);
            SettingsSection subtitleSection = SubtitleEvent.section;
            Resources resources2 = getResources();
            fG.i(resources2, "getResources(...)");
            subtitleSection.populateTrackOptions(player, resources2);
            SpeedEvent.section.selectClosestSpeed(player);
        }
        // Requires an as instance, like updateDuration. Passing null skips both blocks and only
        // clears the field.
        if (player != null) {
            as playerImpl = (as) player;
            playerImpl.l.a(new PlayerStateListener(player, this, 1));
        }
        this.player = player;
    }

    public final void setSubtitleView(SubtitleView subtitleView) {
        this.subtitleView = subtitleView;
    }

    public SubtitleSettingsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super must come first in Java, so context reaches the superclass before fG.j sees it.
        fG.j(context, "context");
    }
}
