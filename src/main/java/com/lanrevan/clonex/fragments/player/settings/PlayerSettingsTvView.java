/*
 * Builds a TV settings panel for the player: a header text above one RecyclerView whose adapter is
 * swapped for each SettingsPage. The constructor inflates the layout and creates one
 * PlayerSettingsAdapter per sub-page up front. showSettings records the page, sets the header
 * title and installs the matching adapter. It builds the main list fresh on each call, so the
 * extra buffering entry appears only while ExtraBufferingEvent.enabled is true. refresh redraws
 * that entry on the main page, focusSearch keeps focus inside the list while the list holds it,
 * and hide cancels the inherited updateRunnable before removing the panel from layout.
 */
package com.lanrevan.clonex.fragments.player.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import app.core.BackgroundColorEvent;
import app.core.CaptionOpacity;
import app.core.EdgeStyleEvent;
import app.core.ExtraBufferingEvent;
import app.core.FontColorEvent;
import app.core.FontOpacityEvent;
import app.core.GridSpacingDecoration;
import app.core.MediaUtils;
import app.core.NavItems;
import app.core.OpenSubtitlesItem;
import app.core.PlayerSettingsAdapter;
import app.core.PlayerSettingsTvBinding;
import app.core.PlayerTrackHelper;
import app.core.SettingsPage;
import app.core.SubtitleEvent;
import app.core.SubtitleSettingsLayout;
import app.core.TextSizeEvent;
import app.core.WindowColorEvent;
import app.core.WindowOpacityEvent;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


/**
 * Extends SubtitleSettingsLayout, which supplies the getCurrentSettings, setCurrentSettings and
 * updateRunnable members used below.
 */
public final class PlayerSettingsTvView extends SubtitleSettingsLayout {
    public static final int INITIAL_TAB_INDEX = 0;
    /**
     * Assigned only after both required child views are found; otherwise the constructor throws,
     * so a constructed instance always has a non-null binding.
     */
    public final PlayerSettingsTvBinding binding;
    /**
     * Each sub-page adapter is created once in the constructor and reused on every visit to its
     * page; each receives this view and a fixed option list.
     */
    public final PlayerSettingsAdapter qualityAdapter;
    public final PlayerSettingsAdapter audioAdapter;
    public final PlayerSettingsAdapter subtitlesAdapter;
    public final PlayerSettingsAdapter captionStyleAdapter;
    public final PlayerSettingsAdapter fontColorAdapter;
    public final PlayerSettingsAdapter textSizeAdapter;
    public final PlayerSettingsAdapter fontOpacityAdapter;
    public final PlayerSettingsAdapter edgeStyleAdapter;
    public final PlayerSettingsAdapter backgroundColorAdapter;
    public final PlayerSettingsAdapter backgroundOpacityAdapter;
    public final PlayerSettingsAdapter windowColorAdapter;
    public final PlayerSettingsAdapter windowOpacityAdapter;
    public final PlayerSettingsAdapter openSubtitlesAdapter;
    public final PlayerSettingsAdapter speedAdapter;
    public final PlayerSettingsAdapter serversAdapter;
    public final PlayerSettingsAdapter extraBufferAdapter;

    public PlayerSettingsTvView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Inflated with attachToRoot false and then added by hand, so the inflated root becomes a
        // single child of this layout while still taking layout params from it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_player_settings_tv, this, false);
        addView(view);
        // i tracks the id being looked up, so the exception below names the first missing view:
        // rv_settings if the list is absent, otherwise tv_settings_header.
        int i = R.id.rv_settings;
        RecyclerView rvSettings = (RecyclerView) ViewBindings.findChildViewById(view, R.id.rv_settings);
        if (rvSettings != null) {
            i = R.id.tv_settings_header;
            TextView tvSettingsHeader = (TextView) ViewBindings.findChildViewById(view, R.id.tv_settings_header);
            if (tvSettingsHeader != null) {
                // The cast relies on the inflated root being a ConstraintLayout; any other root
                // type would throw ClassCastException here.
                ConstraintLayout root = (ConstraintLayout) view;
                this.binding = new PlayerSettingsTvBinding(root, rvSettings, tvSettingsHeader);

                // Initialize adapters
                this.qualityAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Quality.Companion.getList());
                this.audioAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Audio.Companion.getList());
                this.subtitlesAdapter = new PlayerSettingsAdapter(this, SubtitleEvent.options);
                this.captionStyleAdapter = new PlayerSettingsAdapter(this, NavItems.ALL_ITEMS);
                this.fontColorAdapter = new PlayerSettingsAdapter(this, FontColorEvent.options);
                this.textSizeAdapter = new PlayerSettingsAdapter(this, TextSizeEvent.options);
                this.fontOpacityAdapter = new PlayerSettingsAdapter(this, FontOpacityEvent.options);
                this.edgeStyleAdapter = new PlayerSettingsAdapter(this, EdgeStyleEvent.options);
                this.backgroundColorAdapter = new PlayerSettingsAdapter(this, BackgroundColorEvent.options);
                this.backgroundOpacityAdapter = new PlayerSettingsAdapter(this, CaptionOpacity.options);
                this.windowColorAdapter = new PlayerSettingsAdapter(this, WindowColorEvent.options);
                this.windowOpacityAdapter = new PlayerSettingsAdapter(this, WindowOpacityEvent.options);
                this.openSubtitlesAdapter = new PlayerSettingsAdapter(this, OpenSubtitlesItem.options);
                this.speedAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Speed.Companion.getList());
                this.serversAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Server.Companion.getList());
                this.extraBufferAdapter = new PlayerSettingsAdapter(this, ExtraBufferingEvent.options);

                // The spacing decoration is added once, here, so later showSettings calls that
                // only swap adapters never stack extra spacing on the same RecyclerView.
                int gridSpacing = MediaUtils.dpToPx(context, 6);
                rvSettings.addItemDecoration(new GridSpacingDecoration(gridSpacing));

                // Returning here skips the throw below, which is reached only when one of the two
                // required views is missing.
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final View focusSearch(View focused, int direction) {
        // While the list has focus, a search that reaches this view returns the currently focused
        // view for every direction, so focus does not move out of the list; the default search
        // runs only when focus is elsewhere.
        if (!this.binding.rvSettings.hasFocus()) {
            View next = super.focusSearch(focused, direction);
            return next;
        }
        return focused;
    }

    public final PlayerSettingsTvBinding getBinding() {
        return this.binding;
    }

    @Override
    public final void refresh() {
        // Only the main page lists the extra buffering entry, so refresh does nothing on any other
        // page.
        if (getCurrentSettings() != SettingsPage.MAIN) {
            return;
        }
        // Same category order and filter as the main-page branch of showSettings; the two must
        // stay in step, or the index found below would point at a different row than the adapter
        // shows.
        Iterable<?> categories = CollectionsKt.listOf(new Object[]{PlayerTrackHelper.QUALITY, PlayerTrackHelper.AUDIO, PlayerTrackHelper.SUBTITLES, PlayerTrackHelper.SPEED, PlayerTrackHelper.SERVERS, PlayerTrackHelper.EXTRA_BUFFERING});
        List<Object> filtered = new ArrayList<>();
        for (Object element : categories) {
            Object category = element;
            // The extra buffer entry is only listed while it is enabled
            if (category == PlayerTrackHelper.EXTRA_BUFFERING && !ExtraBufferingEvent.enabled) {
                continue;
            }
            filtered.add(category);
        }
        // With all six categories present, EXTRA_BUFFERING is last, at index 5; when the flag is
        // off it is filtered out, indexOf returns -1 and nothing is redrawn.
        int index = filtered.indexOf(PlayerTrackHelper.EXTRA_BUFFERING);
        if (index < 0) {
            return;
        }
        RecyclerView.Adapter<?> adapter = this.binding.rvSettings.getAdapter();
        if (adapter != null) {
            // Only that one row is rebound; the list is not rebuilt here, so adding or removing
            // the row after the flag changes takes a new showSettings(SettingsPage.MAIN) call.
            adapter.notifyItemChanged(index);
        }
    }

    public final void showSettings(SettingsPage page) {
        PlayerSettingsAdapter adapter;
        // The page is recorded before the list changes, so a refresh call made afterwards checks
        // against the new page.
        setCurrentSettings(page);

        PlayerSettingsTvBinding binding = this.binding;
        TextView tvSettingsHeader = binding.tvSettingsHeader;

        String title;
        // Titles are chosen by enum ordinal, so these case numbers must match SettingsPage's
        // declaration order; any ordinal above 16 throws NoWhenBranchMatchedException.
        switch (page.ordinal()) {
            case 0:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_title);
                break;
            case 1:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_quality_title);
                break;
            case 2:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_audio_title);
                break;
            case 3:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_subtitles_title);
                break;
            case 4:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_title);
                break;
            case 5:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_font_color_title);
                break;
            case 6:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_text_size_title);
                break;
            case 7:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_font_opacity_title);
                break;
            case 8:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_edge_style_title);
                break;
            case 9:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_background_color_title);
                break;
            case 10:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_background_opacity_title);
                break;
            case 11:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_window_color_title);
                break;
            case 12:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_caption_style_window_opacity_title);
                break;
            case 13:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_open_subtitles_title);
                break;
            case 14:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_speed_title);
                break;
            case 15:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_extra_buffer_title);
                break;
            case 16:
                title = tvSettingsHeader.getContext().getString(R.string.player_settings_servers_title);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        tvSettingsHeader.setText(title);

        // Same ordinal mapping as the title switch: 14 is speed, 15 extra buffering and 16
        // servers, which differs from the main page's category order of speed, servers, extra
        // buffering.
        switch (page.ordinal()) {
            case 0:
                // Rebuilt on every visit, so the main list reflects the current value of
                // ExtraBufferingEvent.enabled.
                Iterable<?> categories = CollectionsKt.listOf(new Object[]{PlayerTrackHelper.QUALITY, PlayerTrackHelper.AUDIO, PlayerTrackHelper.SUBTITLES, PlayerTrackHelper.SPEED, PlayerTrackHelper.SERVERS, PlayerTrackHelper.EXTRA_BUFFERING});
                List<Object> filtered = new ArrayList<>();
                for (Object element : categories) {
                    Object category = element;
                    if (category == PlayerTrackHelper.EXTRA_BUFFERING && !ExtraBufferingEvent.enabled) {
                        continue;
                    }
                    filtered.add(category);
                }
                // A new adapter is built for the main page on every call, unlike the cached
                // sub-page adapters, so the filtered list always matches the flag at the moment
                // the page is shown.
                adapter = new PlayerSettingsAdapter(this, filtered);
                break;
            case 1:
                adapter = this.qualityAdapter;
                break;
            case 2:
                adapter = this.audioAdapter;
                break;
            case 3:
                adapter = this.subtitlesAdapter;
                break;
            case 4:
                adapter = this.captionStyleAdapter;
                break;
            case 5:
                adapter = this.fontColorAdapter;
                break;
            case 6:
                adapter = this.textSizeAdapter;
                break;
            case 7:
                adapter = this.fontOpacityAdapter;
                break;
            case 8:
                adapter = this.edgeStyleAdapter;
                break;
            case 9:
                adapter = this.backgroundColorAdapter;
                break;
            case 10:
                adapter = this.backgroundOpacityAdapter;
                break;
            case 11:
                adapter = this.windowColorAdapter;
                break;
            case 12:
                adapter = this.windowOpacityAdapter;
                break;
            case 13:
                adapter = this.openSubtitlesAdapter;
                break;
            case 14:
                adapter = this.speedAdapter;
                break;
            case 15:
                adapter = this.extraBufferAdapter;
                break;
            case 16:
                adapter = this.serversAdapter;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        RecyclerView rvSettings = binding.rvSettings;
        // Setting the adapter replaces the whole list, and requestFocus then moves focus into it,
        // so D-pad input goes to the new page's items and focusSearch starts holding focus there.
        rvSettings.setAdapter(adapter);
        rvSettings.requestFocus();
    }

    public final void hide() {
        // Pending posts of the inherited updateRunnable are cancelled first, so none run on a
        // hidden panel; GONE, unlike INVISIBLE, also frees the space the view took in layout.
        removeCallbacks(this.updateRunnable);
        setVisibility(View.GONE);
    }
}
