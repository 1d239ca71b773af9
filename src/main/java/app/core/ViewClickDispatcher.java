/*
 * Serves as one click listener shared by many screens, choosing its behaviour from actionId and
 * reading two untyped inputs, target and argument, whose types differ per case. onClick casts both
 * to what the chosen branch expects and performs one action: opening movie, TV show or genre
 * screens, toggling playback or moving to the next episode, moving between player settings pages
 * and firing their selection callbacks on mobile and TV, closing a dialog before running a
 * callback, flipping a show's favourite flag in the database, or passing a selected list row to a
 * callback. No state is kept between clicks beyond the three final fields.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;

import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.database.dao.TvShowDao;
import com.lanrevan.clonex.databinding.ItemGenreGridTvBinding;
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections;
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerMobileFragment;
import com.lanrevan.clonex.fragments.player.PlayerTvFragment;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView;
import com.lanrevan.clonex.fragments.search.SearchMobileFragmentDirections;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.Genre;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Show;
import com.lanrevan.clonex.models.TvShow;
import com.lanrevan.clonex.utils.ActivityExtensionsKt;
import com.lanrevan.navigation.widget.NavigationSlideView;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick: values 0 through 16 each have their own case, and every other
     * value runs the default branch, which opens a TV show from a text view.
     */
    public final int actionId;
    /**
     * The view, holder, fragment, dialog or setting item that the branch acts on; its runtime type
     * must match the cast in the branch chosen by actionId, or onClick throws ClassCastException.
     */
    public final Object target;
    /**
     * Second input of the branch, such as the selected model, an adapter, a callback, an episode
     * or the play/pause icon; the same type rule as for target applies.
     */
    public final Object argument;

    /**
     * Parameters come in the order target, actionId, argument, which differs from the field order;
     * swapping target and argument still compiles because both are Object, and the mistake only
     * shows as a cast failure on click.
     */
    public ViewClickDispatcher(Object target, int actionId, Object argument) {
        this.actionId = actionId;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case casts its inputs, runs one action and returns; most cases first check both
        // inputs with Intrinsics, so a null input throws before anything happens.
        switch (this.actionId) {
            case 0: {
                final TextView textView = (TextView) this.target;
                Intrinsics.checkNotNullParameter(textView, "$this_apply");
                final Show selected = (Show) this.argument;
                Intrinsics.checkNotNullParameter(selected, "$selected");
                final NavDirections navAction;
                // The marker must be a Movie or a TvShow. Any other subtype throws
                // NoWhenBranchMatchedException instead of navigating.
                if (selected instanceof Movie) {
                    // A movie and a TV show lead to different home destinations, and each
                    // direction carries only the item's id.
                    final String id = ((Movie) selected).getId();
                    Intrinsics.checkNotNullParameter(id, "id");
                    navAction = HomeMobileFragmentDirections.Companion.actionHomeToMovie(id);
                } else {
                    if (!(selected instanceof TvShow)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    final String id = ((TvShow) selected).getId();
                    Intrinsics.checkNotNullParameter(id, "id");
                    navAction = HomeMobileFragmentDirections.Companion.actionHomeToTvShow(id);
                }
                MediaUtils.tryNavigateFromView(textView, navAction);
                return;
            }
            case 1: {
                final DnsProviderViewHolder holder = (DnsProviderViewHolder) this.target;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                final PlayerSettingsAdapter adapter = (PlayerSettingsAdapter) this.argument;
                Intrinsics.checkNotNullParameter(adapter, "this$1");
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is
                // detached or its position is pending an adapter update; the click is then ignored
                // instead of reading a wrong or missing item.
                final int position = holder.getAdapterPosition();
                if (position != -1) {
                    // The adapter's settingsView is cast to a one-argument function and called
                    // with the clicked item, so that field must hold a Function1.
                    final Object value = adapter.items.get(position);
                    ((Function1) adapter.settingsView).invoke(value);
                }
                return;
            }
            case 2: {
                final MoreOptionsDialog dialog = (MoreOptionsDialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                final Function0 action = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(action, "$action");
                // The dialog is dismissed before the action runs, so it is already gone even if
                // the action throws.
                dialog.dismiss();
                action.invoke();
                return;
            }
            case 3: {
                final NavigationSlideView slideView = (NavigationSlideView) this.target;
                Intrinsics.checkNotNullParameter(slideView, "this$0");
                final MenuItem menuItem = (MenuItem) this.argument;
                Intrinsics.checkNotNullParameter(menuItem, "$item");
                // When performItemAction returns false, the item is marked checked directly; when
                // it returns true, the item's checked state is left as it is.
                if (!slideView.getMenu().performItemAction(menuItem, slideView.presenter, 0)) {
                    menuItem.setChecked(true);
                }
                return;
            }
            case 4: {
                final PlayerMobileFragment fragment = (PlayerMobileFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // player behaves like an uninitialized lateinit property: reading it before it is
                // set throws UninitializedPropertyAccessException instead of continuing with null,
                // and the same check is repeated before each use.
                final Player player = fragment.player;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("player");
                    throw null;
                }
                // Only a playing player is paused; any state where isPlaying is false, for example
                // paused or buffering, leads to play.
                if (player.isPlaying()) {
                    final Player player2 = fragment.player;
                    if (player2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                    player2.pause();
                }
                else {
                    final Player player3 = fragment.player;
                    if (player3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("player");
                        throw null;
                    }
                    player3.play();
                }
                // The icon is updated after pause or play has been called, and argument must be
                // the ImageView that shows it.
                fragment.updatePlayPauseIcon((ImageView) this.argument);
                return;
            }
            case 5: {
                final PlayerMobileFragment fragment = (PlayerMobileFragment) this.target;
                // The overlay job is cancelled before playNextEpisode starts the episode held in
                // argument; no null check is made here, so a null fragment throws
                // NullPointerException.
                fragment.cancelOverlayJob();
                PlayerMobileFragment.playNextEpisode(fragment, (Episode) this.argument);
                return;
            }
            case 6: {
                // The parent page is chosen by ordinal, not by name, so reordering or inserting
                // SettingsPage constants changes where back leads.
                final SettingsPage setting = (SettingsPage) this.target;
                Intrinsics.checkNotNullParameter(setting, "$setting");
                final PlayerSettingsMobileView settingsView = (PlayerSettingsMobileView) this.argument;
                Intrinsics.checkNotNullParameter(settingsView, "this$0");
                // Navigates back from the current page to its parent page
                switch (setting.ordinal()) {
                    // Ordinal 0 closes the settings view instead of opening another page.
                    case 0:
                        settingsView.hide();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 14:
                    case 15:
                    case 16:
                        settingsView.showSettings(SettingsPage.MAIN);
                        break;
                    case 4:
                        settingsView.showSettings(SettingsPage.SUBTITLES);
                        break;
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                        settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                        break;
                    // Ordinal 13 leads to SUBTITLES, the same page as ordinal 4, through its own
                    // case.
                    case 13:
                        settingsView.showSettings(SettingsPage.SUBTITLES);
                        break;
                    // Ordinals above 16 leave the view unchanged; ordinals are never negative, so
                    // this case covers only those.
                    default:
                        break;
                }
                return;
            }
            case 7: {
                // Branches on the clicked item's type. Category entries open a sub-page, and leaf
                // choices invoke the matching callback and then either close the view or go back
                // to CAPTION_STYLE or MAIN.
                final SettingItem item = (SettingItem) this.target;
                Intrinsics.checkNotNullParameter(item, "$item");
                final PlayerSettingsController holder = (PlayerSettingsController) this.argument;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // SettingCategory is tested before every other type, and a category is matched by
                // equality against the INSTANCE singletons; a category that matches none of the
                // six does nothing.
                if (item instanceof SettingCategory) {
                    final SettingCategory settingCategory = (SettingCategory) item;
                    if (Intrinsics.areEqual(settingCategory, QualityItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.QUALITY);
                    }
                    else if (Intrinsics.areEqual(settingCategory, AudioTrackItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.AUDIO);
                    }
                    else if (Intrinsics.areEqual(settingCategory, SubtitleItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.SUBTITLES);
                    }
                    else if (Intrinsics.areEqual(settingCategory, PlaybackSpeedItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.SPEED);
                    }
                    else if (Intrinsics.areEqual(settingCategory, ServerItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.SERVERS);
                    }
                    else if (Intrinsics.areEqual(settingCategory, ExtraBufferItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.EXTRA_BUFFERING);
                    }
                }
                else if (item instanceof QualityItem) {
                    // A chosen quality, and below it an audio track, subtitle track, playback
                    // speed or server, is applied through its callback, and the view then closes.
                    holder.settingsView.getOnQualitySelected().invoke(item);
                    holder.settingsView.hide();
                }
                else if (item instanceof AudioTrackItem) {
                    holder.settingsView.getOnAudioSelected().invoke(item);
                    holder.settingsView.hide();
                }
                else if (item instanceof SubtitleItem) {
                    // Among subtitle entries, the CaptionStyleItem and OpenSubtitlesItem
                    // singletons open sub-pages, while off, track and local-file entries act and
                    // then close the view.
                    final SubtitleItem subtitleItem = (SubtitleItem) item;
                    if (Intrinsics.areEqual(subtitleItem, CaptionStyleItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                    }
                    else if (subtitleItem instanceof SubtitlesOffItem || subtitleItem instanceof SubtitleTrackItem) {
                        holder.settingsView.getOnSubtitleSelected().invoke(item);
                        holder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(subtitleItem, LocalSubtitlesItem.INSTANCE)) {
                        final Function0 onLocalSubtitlesClicked = holder.settingsView.getOnLocalSubtitlesClicked();
                        // The local-subtitles callback may be null and runs only when set; the
                        // view hides in either case, and the open-subtitles and server callbacks
                        // below follow the same rule.
                        if (onLocalSubtitlesClicked != null) {
                            onLocalSubtitlesClicked.invoke();
                        }
                        holder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(subtitleItem, OpenSubtitlesItem.INSTANCE)) {
                        holder.settingsView.showSettings(SettingsPage.OPEN_SUBTITLES);
                    }
                }
                else if (item instanceof CaptionStyleItem) {
                    final CaptionStyleItem captionStyleItem = (CaptionStyleItem) item;
                    // Reset sends TextSizeItem.DEFAULT and then CaptionStyleItem.DEFAULT_STYLE
                    // through their two callbacks and closes the view.
                    if (Intrinsics.areEqual(captionStyleItem, ResetStyleItem.INSTANCE)) {
                        holder.settingsView.getOnTextSizeSelected().invoke(TextSizeItem.DEFAULT);
                        holder.settingsView.getOnCaptionStyleChanged().invoke(CaptionStyleItem.DEFAULT_STYLE);
                        holder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, FontColorItem.Companion)) {
                        // The remaining style entries are matched against each item type's
                        // Companion object, and each opens the page for its single attribute.
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, TextSizeItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_TEXT_SIZE);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, FontOpacityItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_OPACITY);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, EdgeStyleItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_EDGE_STYLE);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, BackgroundColorItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, BackgroundOpacityItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_OPACITY);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, WindowColorItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem, WindowOpacityItem.Companion)) {
                        holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_OPACITY);
                    }
                }
                else if (item instanceof FontColorItem) {
                    // A chosen style value is applied and the view goes back to the CAPTION_STYLE
                    // page instead of closing, and the seven other style types below do the same.
                    holder.settingsView.getOnFontColorSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof TextSizeItem) {
                    holder.settingsView.getOnTextSizeSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof FontOpacityItem) {
                    holder.settingsView.getOnFontOpacitySelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof EdgeStyleItem) {
                    holder.settingsView.getOnEdgeStyleSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof BackgroundColorItem) {
                    holder.settingsView.getOnBackgroundColorSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof BackgroundOpacityItem) {
                    holder.settingsView.getOnBackgroundOpacitySelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof WindowColorItem) {
                    holder.settingsView.getOnWindowColorSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof WindowOpacityItem) {
                    holder.settingsView.getOnWindowOpacitySelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item instanceof OpenSubtitlesItem) {
                    final Function1 onOpenSubtitleSelected = holder.settingsView.getOnOpenSubtitleSelected();
                    if (onOpenSubtitleSelected != null) {
                        onOpenSubtitleSelected.invoke(item);
                    }
                    holder.settingsView.hide();
                }
                else if (item instanceof PlaybackSpeedItem) {
                    holder.settingsView.getOnSpeedSelected().invoke(item);
                    holder.settingsView.hide();
                }
                else if (item instanceof ExtraBufferItem) {
                    // Extra buffering returns to MAIN after applying, unlike quality, speed or
                    // server, which close the view.
                    holder.settingsView.getOnExtraBufferingSelected().invoke(item);
                    holder.settingsView.showSettings(SettingsPage.MAIN);
                }
                else if (item instanceof ServerItem) {
                    final Function1 onServerSelected = holder.settingsView.getOnServerSelected();
                    if (onServerSelected != null) {
                        onServerSelected.invoke(item);
                    }
                    holder.settingsView.hide();
                }
                return;
            }
            case 8: {
                // Same dispatch as case 7, but for the TV holder; both chains must be changed
                // together to keep mobile and TV behaving alike.
                final SettingItem item2 = (SettingItem) this.target;
                Intrinsics.checkNotNullParameter(item2, "$item");
                final TvSettingsViewHolder tvHolder = (TvSettingsViewHolder) this.argument;
                Intrinsics.checkNotNullParameter(tvHolder, "this$0");
                if (item2 instanceof SettingCategory) {
                    final SettingCategory settingCategory2 = (SettingCategory) item2;
                    if (Intrinsics.areEqual(settingCategory2, QualityItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.QUALITY);
                    }
                    else if (Intrinsics.areEqual(settingCategory2, AudioTrackItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.AUDIO);
                    }
                    else if (Intrinsics.areEqual(settingCategory2, SubtitleItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.SUBTITLES);
                    }
                    else if (Intrinsics.areEqual(settingCategory2, PlaybackSpeedItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.SPEED);
                    }
                    else if (Intrinsics.areEqual(settingCategory2, ServerItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.SERVERS);
                    }
                    else if (Intrinsics.areEqual(settingCategory2, ExtraBufferItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.EXTRA_BUFFERING);
                    }
                }
                else if (item2 instanceof QualityItem) {
                    tvHolder.settingsView.getOnQualitySelected().invoke(item2);
                    tvHolder.settingsView.hide();
                }
                else if (item2 instanceof AudioTrackItem) {
                    tvHolder.settingsView.getOnAudioSelected().invoke(item2);
                    tvHolder.settingsView.hide();
                }
                else if (item2 instanceof SubtitleItem) {
                    final SubtitleItem subtitleItem2 = (SubtitleItem) item2;
                    if (Intrinsics.areEqual(subtitleItem2, CaptionStyleItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                    }
                    else if (subtitleItem2 instanceof SubtitlesOffItem || subtitleItem2 instanceof SubtitleTrackItem) {
                        tvHolder.settingsView.getOnSubtitleSelected().invoke(item2);
                        tvHolder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(subtitleItem2, LocalSubtitlesItem.INSTANCE)) {
                        final Function0 onLocalSubtitlesClicked2 = tvHolder.settingsView.getOnLocalSubtitlesClicked();
                        if (onLocalSubtitlesClicked2 != null) {
                            onLocalSubtitlesClicked2.invoke();
                        }
                        tvHolder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(subtitleItem2, OpenSubtitlesItem.INSTANCE)) {
                        tvHolder.settingsView.showSettings(SettingsPage.OPEN_SUBTITLES);
                    }
                }
                else if (item2 instanceof CaptionStyleItem) {
                    final CaptionStyleItem captionStyleItem2 = (CaptionStyleItem) item2;
                    if (Intrinsics.areEqual(captionStyleItem2, ResetStyleItem.INSTANCE)) {
                        tvHolder.settingsView.getOnTextSizeSelected().invoke(TextSizeItem.DEFAULT);
                        tvHolder.settingsView.getOnCaptionStyleChanged().invoke(CaptionStyleItem.DEFAULT_STYLE);
                        tvHolder.settingsView.hide();
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, FontColorItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, TextSizeItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_TEXT_SIZE);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, FontOpacityItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_FONT_OPACITY);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, EdgeStyleItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_EDGE_STYLE);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, BackgroundColorItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, BackgroundOpacityItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_BACKGROUND_OPACITY);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, WindowColorItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_COLOR);
                    }
                    else if (Intrinsics.areEqual(captionStyleItem2, WindowOpacityItem.Companion)) {
                        tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE_WINDOW_OPACITY);
                    }
                }
                else if (item2 instanceof FontColorItem) {
                    tvHolder.settingsView.getOnFontColorSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof TextSizeItem) {
                    tvHolder.settingsView.getOnTextSizeSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof FontOpacityItem) {
                    tvHolder.settingsView.getOnFontOpacitySelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof EdgeStyleItem) {
                    tvHolder.settingsView.getOnEdgeStyleSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof BackgroundColorItem) {
                    tvHolder.settingsView.getOnBackgroundColorSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof BackgroundOpacityItem) {
                    tvHolder.settingsView.getOnBackgroundOpacitySelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof WindowColorItem) {
                    tvHolder.settingsView.getOnWindowColorSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof WindowOpacityItem) {
                    tvHolder.settingsView.getOnWindowOpacitySelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.CAPTION_STYLE);
                }
                else if (item2 instanceof OpenSubtitlesItem) {
                    final Function1 onOpenSubtitleSelected2 = tvHolder.settingsView.getOnOpenSubtitleSelected();
                    if (onOpenSubtitleSelected2 != null) {
                        onOpenSubtitleSelected2.invoke(item2);
                    }
                    tvHolder.settingsView.hide();
                }
                else if (item2 instanceof PlaybackSpeedItem) {
                    tvHolder.settingsView.getOnSpeedSelected().invoke(item2);
                    tvHolder.settingsView.hide();
                }
                else if (item2 instanceof ExtraBufferItem) {
                    tvHolder.settingsView.getOnExtraBufferingSelected().invoke(item2);
                    tvHolder.settingsView.showSettings(SettingsPage.MAIN);
                }
                else if (item2 instanceof ServerItem) {
                    final Function1 onServerSelected2 = tvHolder.settingsView.getOnServerSelected();
                    if (onServerSelected2 != null) {
                        onServerSelected2.invoke(item2);
                    }
                    tvHolder.settingsView.hide();
                }
                return;
            }
            case 9: {
                final PlayerTvFragment tvFragment = (PlayerTvFragment) this.target;
                Intrinsics.checkNotNullParameter(tvFragment, "this$0");
                final Player player4 = tvFragment.player;
                // Unlike case 4, a null player is skipped without an exception, and the icon is
                // then not updated either.
                if (player4 != null) {
                    if (player4.isPlaying()) {
                        player4.pause();
                    }
                    else {
                        player4.play();
                    }
                    tvFragment.updatePlayPauseIcon((ImageView) this.argument);
                }
                return;
            }
            case 10: {
                final PlayerTvFragment tvFragment = (PlayerTvFragment) this.target;
                // TV counterpart of case 5: cancelSwitchJob runs before showNextEpisode with the
                // episode held in argument, and no null check is made.
                tvFragment.cancelSwitchJob();
                PlayerTvFragment.showNextEpisode(tvFragment, (Episode) this.argument);
                return;
            }
            case 11: {
                final GenreViewHolder genreHolder = (GenreViewHolder) this.target;
                Intrinsics.checkNotNullParameter(genreHolder, "this$0");
                final Genre genre = (Genre) this.argument;
                Intrinsics.checkNotNullParameter(genre, "$genre");
                final ItemGenreGridTvBinding binding = genreHolder.binding;
                final Context context = binding.getRoot().getContext();
                Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                // toActivity may return null for a context with no activity; the instanceof test
                // below then yields false.
                final FragmentActivity hostActivity = ActivityExtensionsKt.toActivity(context);
                // Only when the current fragment is the movies home is the movies-home genre
                // action used; any other fragment, or no activity, falls back to the search genre
                // action.
                final boolean isMoviesHome = (hostActivity != null ? MediaUtils.findCurrentFragment(hostActivity) : null) instanceof MoviesHomeMobileFragment;
                final ConstraintLayout constraintLayout = binding.getRoot();
                final String name = genre.getName();
                final String id = genre.getId();
                if (isMoviesHome) {
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                    // Navigation.findNavController throws IllegalStateException when the root view
                    // has no NavController attached.
                    final NavController router = Navigation.findNavController(constraintLayout);
                    Intrinsics.checkNotNullParameter(id, "id");
                    Intrinsics.checkNotNullParameter(name, "name");
                    router.navigate(new MoviesHomeToGenreAction(id, name));
                }
                else {
                    Intrinsics.checkNotNullExpressionValue(constraintLayout, "getRoot(...)");
                    final NavController router2 = Navigation.findNavController(constraintLayout);
                    Intrinsics.checkNotNullParameter(id, "id");
                    Intrinsics.checkNotNullParameter(name, "name");
                    router2.navigate(SearchMobileFragmentDirections.Companion.actionSearchToGenre(id, name));
                }
                return;
            }
            case 12: {
                final Dialog dialog = (Dialog) this.target;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                final Function0 onConfirm = (Function0) this.argument;
                Intrinsics.checkNotNullParameter(onConfirm, "$onConfirm");
                // Same order as case 2: the dialog is dismissed first, then onConfirm runs.
                dialog.dismiss();
                onConfirm.invoke();
                return;
            }
            case 13: {
                final ShowOptionsDialog showOptionsDialog = (ShowOptionsDialog) this.target;
                Intrinsics.checkNotNullParameter(showOptionsDialog, "this$0");
                final TvShow tvShow = (TvShow) this.argument;
                Intrinsics.checkNotNullParameter(tvShow, "$tvShow");
                final TvShowDao showDao = showOptionsDialog.database.getShowDao();
                // copy passes every field explicitly, so it keeps the original id. The favourite
                // flag is then set to the opposite of the original's, and the shown tvShow object
                // is not modified here.
                final TvShow copy = tvShow.copy(tvShow.getId(), tvShow.getTitle(), tvShow.getOverview(), tvShow.getBanner(), tvShow.getSeasons(), tvShow.getRecommendations());
                copy.setFavorite(!tvShow.isFavorite());
                // Update the stored show when present, otherwise insert it
                // (on the database's query executor: Room refuses the main thread).
                showOptionsDialog.database.getQueryExecutor().execute(() -> {
                // updated becomes Unit.INSTANCE only after an existing row with this id was
                // updated; null means no such row was found, so the copy is inserted instead.
                Unit updated;
                if (showDao.getById(copy.getId()) != null) {
                    showDao.update(copy);
                    updated = Unit.INSTANCE;
                }
                else {
                    updated = null;
                }
                if (updated == null) {
                    showDao.insert(copy);
                }
                });
                // The dialog hides right after the task is queued, without waiting for the
                // database write to finish.
                showOptionsDialog.hide();
                return;
            }
            case 14: {
                final OptionsDialog optionsDialog = (OptionsDialog) this.target;
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                final TvShow tvShow2 = (TvShow) this.argument;
                Intrinsics.checkNotNullParameter(tvShow2, "$tvShow");
                // Same favourite toggle as case 13, but the database comes from the binding field,
                // which must hold an AppDatabase or the cast throws ClassCastException.
                final TvShowDao showDao2 = ((AppDatabase) optionsDialog.binding).getShowDao();
                final TvShow copy2 = tvShow2.copy(tvShow2.getId(), tvShow2.getTitle(), tvShow2.getOverview(), tvShow2.getBanner(), tvShow2.getSeasons(), tvShow2.getRecommendations());
                copy2.setFavorite(!tvShow2.isFavorite());
                ((AppDatabase) optionsDialog.binding).getQueryExecutor().execute(() -> {
                Unit updated2;
                if (showDao2.getById(copy2.getId()) != null) {
                    showDao2.update(copy2);
                    updated2 = Unit.INSTANCE;
                }
                else {
                    updated2 = null;
                }
                if (updated2 == null) {
                    showDao2.insert(copy2);
                }
                });
                optionsDialog.hide();
                return;
            }
            case 15: {
                final RecyclerView.ViewHolder choiceHolder = (RecyclerView.ViewHolder) this.target;
                Intrinsics.checkNotNullParameter(choiceHolder, "this$0");
                final ChoiceAdapter choiceAdapter = (ChoiceAdapter) this.argument;
                Intrinsics.checkNotNullParameter(choiceAdapter, "this$1");
                // As in case 1, a position of -1 means the holder has no valid adapter position,
                // and the click is ignored.
                final int position2 = choiceHolder.getAdapterPosition();
                if (position2 != -1) {
                    // A delayed runnable that is still queued is removed first, so it cannot fire
                    // after this selection.
                    final Runnable pendingRunnable = choiceAdapter.pendingRunnable;
                    if (pendingRunnable != null) {
                        choiceAdapter.handler.removeCallbacks(pendingRunnable);
                    }
                    // Both the old and the new index are refreshed. For example, moving from 2 to
                    // 5 calls notifyItem(2) and then notifyItem(5), and a click on the already
                    // selected row refreshes that row twice.
                    final int previousIndex = choiceAdapter.selectedIndex;
                    choiceAdapter.selectedIndex = position2;
                    choiceAdapter.notifyItem(previousIndex);
                    choiceAdapter.notifyItem(choiceAdapter.selectedIndex);
                    final Object value = choiceAdapter.items.get(position2);
                    // onSelected receives the chosen item before onDismiss runs.
                    choiceAdapter.onSelected.invoke(value);
                    choiceAdapter.onDismiss.invoke();
                }
                return;
            }
            case 16: {
                final RecyclerView.ViewHolder navHolder = (RecyclerView.ViewHolder) this.target;
                Intrinsics.checkNotNullParameter(navHolder, "this$0");
                final NavAdapter navAdapter = (NavAdapter) this.argument;
                Intrinsics.checkNotNullParameter(navAdapter, "this$1");
                // Ignored when the position is -1; otherwise the item is passed to onSelected, and
                // no selection index is kept, unlike case 15.
                final int position3 = navHolder.getAdapterPosition();
                if (position3 != -1) {
                    final Object value = navAdapter.items.get(position3);
                    navAdapter.onSelected.invoke(value);
                }
                return;
            }
            default: {
                final TextView textView2 = (TextView) this.target;
                Intrinsics.checkNotNullParameter(textView2, "$this_apply");
                final TvShowDialog tvShowDialog = (TvShowDialog) this.argument;
                Intrinsics.checkNotNullParameter(tvShowDialog, "this$0");
                // Clears every callback and message queued with null as token on the handler
                // returned by the text view; the view must be attached, because getHandler returns
                // null otherwise.
                textView2.getHandler().removeCallbacksAndMessages(null);
                // tvShow must be set on the dialog before the click, or
                // UninitializedPropertyAccessException is thrown and no navigation happens.
                final TvShow currentShow = tvShowDialog.tvShow;
                if (currentShow == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvShow");
                    throw null;
                }
                final String showId = currentShow.getId();
                Intrinsics.checkNotNullParameter(showId, "id");
                MediaUtils.tryNavigateFromView(textView2, HomeMobileFragmentDirections.Companion.actionHomeToTvShow(showId));
                return;
            }
        }
    }
}
