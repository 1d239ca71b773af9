/*
 * Abstract player settings panel that keeps one Kotlin function callback for each choice the panel
 * offers, plus the open-subtitle list. Most callbacks start as a CaptionStyleUpdater bound to this
 * view and can be swapped through setters that reject null. The local and open subtitle callbacks
 * start null. Subclasses supply refresh, showSettings and hide; updateRunnable wraps refresh so it
 * can be posted, and it is removed from the queue on detach. updateDuration works out how far the
 * buffer runs ahead of playback and publishes that in a static field.
 */
package app.core;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.exoplayer2.ExoPlayer;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class SubtitleSettingsLayout extends PlayerSettingsView {
    /**
     * Has no initializer, so it stays null until setOnLocalSubtitlesClicked or
     * setOnLocalSubtitlesClickedListener runs.
     */
    public Function0 onLocalSubtitlesClicked;
    /**
     * Starts null and changes only through a setter, so readers must allow for null. The player,
     * subtitle view, current page, server and extra-buffering listeners are PlayerSettingsView's.
     */
    public Function1 onOpenSubtitleSelected = null;
    /** Refreshes the panel (the extra buffer row) while it shows. */
    public final Runnable updateRunnable = this::refresh;
    /**
     * Starts as Kotlin's empty list rather than null, and setOpenSubtitles rejects null, so
     * getOpenSubtitles never returns null.
     */
    public List openSubtitles = CollectionsKt.emptyList();
    /**
     * The fourteen defaults each pass a different code, 0 through 13, to CaptionStyleUpdater along
     * with this view. The code picks which update the shared class runs, so two callbacks given
     * the same code would behave alike.
     */
    public Function1 onQualitySelected = new CaptionStyleUpdater(this, 8);
    public Function1 onAudioSelected = new CaptionStyleUpdater(this, 0);
    public Function1 onSubtitleSelected = new CaptionStyleUpdater(this, 10);
    public Function1 onCaptionStyleChanged = new CaptionStyleUpdater(this, 3);
    public Function1 onFontColorSelected = new CaptionStyleUpdater(this, 6);
    public Function1 onTextSizeSelected = new CaptionStyleUpdater(this, 11);
    public Function1 onFontOpacitySelected = new CaptionStyleUpdater(this, 7);
    public Function1 onEdgeStyleSelected = new CaptionStyleUpdater(this, 4);
    public Function1 onBackgroundColorSelected = new CaptionStyleUpdater(this, 1);
    public Function1 onBackgroundOpacitySelected = new CaptionStyleUpdater(this, 2);
    public Function1 onWindowColorSelected = new CaptionStyleUpdater(this, 12);
    public Function1 onWindowOpacitySelected = new CaptionStyleUpdater(this, 13);
    public Function1 onSpeedSelected = new CaptionStyleUpdater(this, 9);
    public Function1 onExtraBufferingSelected = new CaptionStyleUpdater(this, 5);


    public final Function1 getOnAudioSelected() {
        return this.onAudioSelected;
    }

    public final Function1 getOnBackgroundColorSelected() {
        return this.onBackgroundColorSelected;
    }

    public final Function1 getOnBackgroundOpacitySelected() {
        return this.onBackgroundOpacitySelected;
    }

    public final Function1 getOnCaptionStyleChanged() {
        return this.onCaptionStyleChanged;
    }

    public final Function1 getOnEdgeStyleSelected() {
        return this.onEdgeStyleSelected;
    }


    public final Function1 getOnExtraBufferingSelected() {
        return this.onExtraBufferingSelected;
    }

    public final Function1 getOnFontColorSelected() {
        return this.onFontColorSelected;
    }

    public final Function1 getOnFontOpacitySelected() {
        return this.onFontOpacitySelected;
    }

    /**
     * Can return null, because the field starts unset and setOnLocalSubtitlesClicked accepts null.
     */
    public final Function0 getOnLocalSubtitlesClicked() {
        return this.onLocalSubtitlesClicked;
    }

    public final Function1 getOnOpenSubtitleSelected() {
        return this.onOpenSubtitleSelected;
    }

    public final Function1 getOnQualitySelected() {
        return this.onQualitySelected;
    }


    public final Function1 getOnSpeedSelected() {
        return this.onSpeedSelected;
    }

    public final Function1 getOnSubtitleSelected() {
        return this.onSubtitleSelected;
    }

    public final Function1 getOnTextSizeSelected() {
        return this.onTextSizeSelected;
    }

    public final Function1 getOnWindowColorSelected() {
        return this.onWindowColorSelected;
    }

    public final Function1 getOnWindowOpacitySelected() {
        return this.onWindowOpacitySelected;
    }

    public final List getOpenSubtitles() {
        return this.openSubtitles;
    }



    /**
     * Implemented by subclasses. updateRunnable forwards to it, so posting that runnable triggers
     * the subclass's refresh.
     */
    public abstract void refresh();

    /** Shows one page of the panel. */
    public abstract void showSettings(SettingsPage page);

    /** Hides the panel. */
    public abstract void hide();

    /**
     * Takes the buffered position minus the current position from the player and publishes it to
     * the static ExtraBufferingEvent.liveDurationMs. That field is shared by every instance, so
     * the last call wins.
     */
    public final void updateDuration() {
        Long seekableTotalTrackDuration = null;
        ExoPlayer player = getPlayer();
        if (player != null) {
            long start = player.getCurrentPosition();
            long end = player.getBufferedPosition();
            // A negative position, or a buffer behind the position, yields null instead of a gap.
            // For example, position 30000 with buffered 45000 gives 15000 ms, while position 50000
            // with buffered 45000 gives null.
            if (start >= 0 && end >= start) {
                seekableTotalTrackDuration = Long.valueOf(end - start);
            }
        }
        // When there is no player or the pair is rejected, null is written, which clears any
        // earlier value rather than keeping it.
        ExtraBufferingEvent.liveDurationMs = seekableTotalTrackDuration != null ? Long.valueOf(Math.max(seekableTotalTrackDuration.longValue(), 0L)) : null;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onDetachedFromWindow() {
        // updateRunnable is a single final instance, so this removes exactly what was posted with
        // it. A fresh this::refresh here would match no pending post and would leave refreshes
        // queued after detach.
        removeCallbacks(this.updateRunnable);
        super.onDetachedFromWindow();
    }


    /**
     * Like most setters here, it rejects null through Intrinsics.checkNotNullParameter, which
     * throws before the field changes.
     */
    public final void setOnAudioSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onAudioSelected = callback;
    }

    public final void setOnBackgroundColorSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onBackgroundColorSelected = callback;
    }

    public final void setOnBackgroundOpacitySelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onBackgroundOpacitySelected = callback;
    }

    public final void setOnCaptionStyleChanged(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onCaptionStyleChanged = callback;
    }

    public final void setOnEdgeStyleSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onEdgeStyleSelected = callback;
    }


    public final void setOnExtraBufferingSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onExtraBufferingSelected = callback;
    }


    public final void setOnFontColorSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onFontColorSelected = callback;
    }

    public final void setOnFontOpacitySelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onFontOpacitySelected = callback;
    }

    /**
     * Same field as setOnLocalSubtitlesClickedListener; this setter stores the value without
     * calling Intrinsics.checkNotNullParameter.
     */
    public final void setOnLocalSubtitlesClicked(Function0 callback) {
        this.onLocalSubtitlesClicked = callback;
    }

    /**
     * Rejects null, so clearing this callback has to go through setOnLocalSubtitlesClicked
     * instead.
     */
    public final void setOnLocalSubtitlesClickedListener(Function0 onLocalSubtitlesClicked) {
        Intrinsics.checkNotNullParameter(onLocalSubtitlesClicked, "onLocalSubtitlesClicked");
        this.onLocalSubtitlesClicked = onLocalSubtitlesClicked;
    }

    /**
     * Shares its field with setOnOpenSubtitleSelectedListener; only the Listener variant calls
     * Intrinsics.checkNotNullParameter.
     */
    public final void setOnOpenSubtitleSelected(Function1 callback) {
        this.onOpenSubtitleSelected = callback;
    }

    /**
     * Rejects null, so setOnOpenSubtitleSelected is the only way to reset the callback to null.
     */
    public final void setOnOpenSubtitleSelectedListener(Function1 onOpenSubtitleSelected) {
        Intrinsics.checkNotNullParameter(onOpenSubtitleSelected, "onOpenSubtitleSelected");
        this.onOpenSubtitleSelected = onOpenSubtitleSelected;
    }

    public final void setOnQualitySelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onQualitySelected = callback;
    }



    public final void setOnSpeedSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onSpeedSelected = callback;
    }

    public final void setOnSubtitleSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onSubtitleSelected = callback;
    }

    public final void setOnTextSizeSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onTextSizeSelected = callback;
    }

    public final void setOnWindowColorSelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onWindowColorSelected = callback;
    }

    public final void setOnWindowOpacitySelected(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "<set-?>");
        this.onWindowOpacitySelected = callback;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show through
     * getOpenSubtitles.
     */
    public final void setOpenSubtitles(List value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.openSubtitles = value;
    }

    /**
     * Field initializers, including the default callbacks and updateRunnable, run only after super
     * returns. They are therefore still unset while PlayerSettingsView's constructor runs.
     */
    public SubtitleSettingsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // super must come first in Java, so context reaches the superclass before Intrinsics.checkNotNullParameter sees it.
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
