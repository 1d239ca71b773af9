/*
 * Builds a player settings panel made of a header, two image buttons and one RecyclerView that
 * shows one page of options at a time. The constructor inflates the layout, checks every required
 * child view and creates one adapter per option page over static option lists, so those pages keep
 * the same adapter between visits. showSettings records the page, sets the header text and
 * back-button visibility, wires both buttons and swaps in the page's adapter. The main page is the
 * exception: its adapter is rebuilt on each visit from the top-level entries, leaving out extra
 * buffering while it is disabled. refresh rebinds that entry while the main page is open, and hide
 * removes pending updateRunnable callbacks before hiding the panel.
 */
package com.lanrevan.clonex.fragments.player.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import java.util.ArrayList;
import java.util.List;

import androidx.viewbinding.ViewBindings;

import app.core.BackgroundColorEvent;
import app.core.CaptionOpacity;
import app.core.ChannelRowBinding;
import app.core.ClickDispatcher;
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
import app.core.ViewClickDispatcher;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;


public final class PlayerSettingsMobileView extends SubtitleSettingsLayout {

    public static final int INITIAL_INDEX;

    /**
     * Assigned only when every required child view is found; otherwise the constructor throws
     * before any field is set.
     */
    public final ChannelRowBinding binding;

    // Adapters for each settings page
    public final PlayerSettingsAdapter qualityAdapter;
    /**
     * Each of these is built once in the constructor and handed back by showSettings whenever its
     * page opens; only the main page gets a new adapter per visit.
     */
    public final PlayerSettingsAdapter audioAdapter;
    public final PlayerSettingsAdapter subtitlesAdapter;
    public final PlayerSettingsAdapter captionStyleAdapter;
    public final PlayerSettingsAdapter captionFontColorAdapter;
    public final PlayerSettingsAdapter captionTextSizeAdapter;
    public final PlayerSettingsAdapter captionFontOpacityAdapter;
    public final PlayerSettingsAdapter captionEdgeStyleAdapter;
    public final PlayerSettingsAdapter captionBackgroundColorAdapter;
    public final PlayerSettingsAdapter captionBackgroundOpacityAdapter;
    public final PlayerSettingsAdapter captionWindowColorAdapter;
    public final PlayerSettingsAdapter captionWindowOpacityAdapter;
    public final PlayerSettingsAdapter openSubtitlesAdapter;
    public final PlayerSettingsAdapter speedAdapter;
    public final PlayerSettingsAdapter serversAdapter;
    public final PlayerSettingsAdapter extraBufferAdapter;

    static {
        INITIAL_INDEX = 0;
    }


    public PlayerSettingsMobileView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        
        // Inflated with attachToRoot false and then added explicitly, so the layout root becomes a
        // child of this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_player_settings_mobile, this, false);
        addView(rootView);

        // Each lookup stores its id in id before searching, so a failed lookup falls through to
        // the throw with that id still set. For example, a layout lacking rv_settings passes the
        // first three checks and the error names rv_settings.
        int id = R.id.barrier1;
        Barrier barrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (barrier != null) {
            id = R.id.btn_settings_back;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = R.id.btn_settings_close;
                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imageView2 != null) {
                    id = R.id.rv_settings;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                    if (recyclerView != null) {
                        id = R.id.tv_settings_header;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            // The root is cast to ConstraintLayout, so the layout file's root
                            // element must be one.
                            ChannelRowBinding channelRowBinding = new ChannelRowBinding((ConstraintLayout) rootView, imageView, imageView2, recyclerView, textView);
                            this.binding = channelRowBinding;
                            
                            List arrayList = PlayerSettingsView.Settings.Quality.Companion.getList();
                            this.qualityAdapter = new PlayerSettingsAdapter(this, arrayList);
                            
                            this.audioAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Audio.Companion.getList());
                            
                            this.subtitlesAdapter = new PlayerSettingsAdapter(this, SubtitleEvent.options);
                            
                            // caption style
                            List<?> captionItems = NavItems.ALL_ITEMS;
                            this.captionStyleAdapter = new PlayerSettingsAdapter(this, captionItems);
                            
                            this.captionFontColorAdapter = new PlayerSettingsAdapter(this, FontColorEvent.options);
                            
                            this.captionTextSizeAdapter = new PlayerSettingsAdapter(this, TextSizeEvent.options);
                            
                            this.captionFontOpacityAdapter = new PlayerSettingsAdapter(this, FontOpacityEvent.options);
                            
                            this.captionEdgeStyleAdapter = new PlayerSettingsAdapter(this, EdgeStyleEvent.options);
                            
                            this.captionBackgroundColorAdapter = new PlayerSettingsAdapter(this, BackgroundColorEvent.options);
                            
                            this.captionBackgroundOpacityAdapter = new PlayerSettingsAdapter(this, CaptionOpacity.options);
                            
                            this.captionWindowColorAdapter = new PlayerSettingsAdapter(this, WindowColorEvent.options);
                            
                            this.captionWindowOpacityAdapter = new PlayerSettingsAdapter(this, WindowOpacityEvent.options);
                            
                            this.openSubtitlesAdapter = new PlayerSettingsAdapter(this, OpenSubtitlesItem.options);
                            
                            // speed, servers, extra buffer
                            this.speedAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Speed.Companion.getList());
                            
                            // Servers
                            this.serversAdapter = new PlayerSettingsAdapter(this, PlayerSettingsView.Settings.Server.Companion.getList());
                            
                            // Extra Buffer
                            this.extraBufferAdapter = new PlayerSettingsAdapter(this, ExtraBufferingEvent.options);
                            
                            // Configure RecyclerView
                            int spacing = MediaUtils.dpToPx(context, 6);
                            // 6 dp converted for this context's density; the decoration applies to
                            // every page because all pages share this one RecyclerView.
                            recyclerView.addItemDecoration(new GridSpacingDecoration(spacing));
                            // Returning here skips the throw below, which is reached only when a
                            // lookup returned null.
                            return;
                        }
                    }
                }
            }
        }
        // id holds the id of the first child that was not found.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final ChannelRowBinding getBinding() {
        return this.binding;
    }
    
    @Override
    public final void refresh() {
        // Only the main page lists the extra buffering entry, so no other page needs this refresh.
        if (getCurrentSettings() != SettingsPage.MAIN) return;
        // Rebuilds the same filtered list that showSettings gives the main page, so the index
        // found below matches that entry's adapter position.
        Iterable<?> items = CollectionsKt.listOf(
            new Object[]{ PlayerTrackHelper.QUALITY, PlayerTrackHelper.AUDIO, PlayerTrackHelper.SUBTITLES, PlayerTrackHelper.SPEED, PlayerTrackHelper.SERVERS, PlayerTrackHelper.EXTRA_BUFFERING }
        );
        ArrayList<Object> destination = new ArrayList<>();
        
        for (Object element : items) {
            PlayerTrackHelper track = (PlayerTrackHelper) element;
            // Skip the extra buffer entry while it is disabled
            if (track == PlayerTrackHelper.EXTRA_BUFFERING && !ExtraBufferingEvent.enabled) continue;
            destination.add(element);
        }
        
        // With all six entries present, extra buffering sits at index 5. When it is disabled it is
        // filtered out, indexOf returns -1 and nothing is notified.
        int index = destination.indexOf(PlayerTrackHelper.EXTRA_BUFFERING);
        if (index >= 0) {
            // The adapter is read from the RecyclerView rather than a field because the main
            // page's adapter is created anew in each showSettings call.
            RecyclerView.Adapter<?> adapter = this.binding.itemsList.getAdapter();
            if (adapter != null) {
                // Only that one row is rebound; the other rows are left as they are.
                adapter.notifyItemChanged(index);
            }
        }
    }

    public final void showSettings(SettingsPage settingsPage) {
        // Recorded first so that a later refresh can tell whether the main page is open.
        setCurrentSettings(settingsPage);
        TextView header = this.binding.titleView;
        String text;
        // The cases rely on SettingsPage's declaration order, ordinals 0 to 16, and must agree
        // with the adapter switch below; speed, extra buffer and servers are 14, 15 and 16 here,
        // unlike their order in the main list. A page constant without a case throws
        // NoWhenBranchMatchedException.
        switch (settingsPage.ordinal()) {
            case 0: text = header.getContext().getString(R.string.player_settings_title); break;
            case 1: text = header.getContext().getString(R.string.player_settings_quality_title); break;
            case 2: text = header.getContext().getString(R.string.player_settings_audio_title); break;
            case 3: text = header.getContext().getString(R.string.player_settings_subtitles_title); break;
            case 4: text = header.getContext().getString(R.string.player_settings_caption_style_title); break;
            case 5: text = header.getContext().getString(R.string.player_settings_caption_style_font_color_title); break;
            case 6: text = header.getContext().getString(R.string.player_settings_caption_style_text_size_title); break;
            case 7: text = header.getContext().getString(R.string.player_settings_caption_style_font_opacity_title); break;
            case 8: text = header.getContext().getString(R.string.player_settings_caption_style_edge_style_title); break;
            case 9: text = header.getContext().getString(R.string.player_settings_caption_style_background_color_title); break;
            case 10: text = header.getContext().getString(R.string.player_settings_caption_style_background_opacity_title); break;
            case 11: text = header.getContext().getString(R.string.player_settings_caption_style_window_color_title); break;
            case 12: text = header.getContext().getString(R.string.player_settings_caption_style_window_opacity_title); break;
            case 13: text = header.getContext().getString(R.string.player_settings_open_subtitles_title); break;
            case 14: text = header.getContext().getString(R.string.player_settings_speed_title); break;
            case 15: text = header.getContext().getString(R.string.player_settings_extra_buffer_title); break;
            case 16: text = header.getContext().getString(R.string.player_settings_servers_title); break;
            default: throw new NoWhenBranchMatchedException();
        }
        header.setText(text);
        
        PlayerSettingsAdapter adapter;
        Iterable<?> mainItems;
        
        ImageView backBtn = this.binding.badgeView;
        // The listener captures the page being opened, so every call replaces it with one bound to
        // the current page.
        backBtn.setOnClickListener(new ViewClickDispatcher(settingsPage, 6, this));
        // 0 is View.VISIBLE and 8 is View.GONE, so the back button shows on every page except the
        // main one.
        backBtn.setVisibility(settingsPage != SettingsPage.MAIN ? 0 : 8);
        
        ImageView closeBtn = this.binding.thumbView;
        closeBtn.setOnClickListener(new ClickDispatcher(18, this));

        RecyclerView rv = this.binding.itemsList;
        switch (settingsPage.ordinal()) {
            case 0:
                // Rebuilt on every visit so the list follows the current
                // ExtraBufferingEvent.enabled; when disabled, the list has five entries ending
                // with servers.
                mainItems = CollectionsKt.listOf(
                    new Object[]{ PlayerTrackHelper.QUALITY, PlayerTrackHelper.AUDIO, PlayerTrackHelper.SUBTITLES, PlayerTrackHelper.SPEED, PlayerTrackHelper.SERVERS, PlayerTrackHelper.EXTRA_BUFFERING }
                );
                // Skip the extra buffer entry while it is disabled
                ArrayList<Object> destination = new ArrayList<>();
                for (Object element : mainItems) {
                     PlayerTrackHelper track = (PlayerTrackHelper) element;
                     if (track == PlayerTrackHelper.EXTRA_BUFFERING && !ExtraBufferingEvent.enabled) continue;
                     destination.add(element);
                }
                adapter = new PlayerSettingsAdapter(this, destination);
                break;
            case 1: adapter = this.qualityAdapter; break;
            case 2: adapter = this.audioAdapter; break;
            case 3: adapter = this.subtitlesAdapter; break;
            case 4: adapter = this.captionStyleAdapter; break;
            case 5: adapter = this.captionFontColorAdapter; break;
            case 6: adapter = this.captionTextSizeAdapter; break;
            case 7: adapter = this.captionFontOpacityAdapter; break;
            case 8: adapter = this.captionEdgeStyleAdapter; break;
            case 9: adapter = this.captionBackgroundColorAdapter; break;
            case 10: adapter = this.captionBackgroundOpacityAdapter; break;
            case 11: adapter = this.captionWindowColorAdapter; break;
            case 12: adapter = this.captionWindowOpacityAdapter; break;
            case 13: adapter = this.openSubtitlesAdapter; break;
            case 14: adapter = this.speedAdapter; break;
            case 15: adapter = this.extraBufferAdapter; break;
            case 16: adapter = this.serversAdapter; break;
            default: throw new NoWhenBranchMatchedException();
        }
        // All pages share this RecyclerView, so opening a page means swapping its adapter in;
        // reused adapters bring back the items they already hold.
        rv.setAdapter(adapter);
    }

    public final void hide() {
        // updateRunnable is the superclass's; removing its callbacks first keeps a pending post
        // from running while the panel is hidden.
        removeCallbacks(updateRunnable);
        setVisibility(View.GONE);
    }
}
