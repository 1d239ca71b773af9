/*
 * Feeds a RecyclerView with one of three kinds of row, chosen once per instance by the constructor
 * that is called: DNS provider rows, or player-settings rows laid out for a mobile screen or for a
 * TV screen. The final viewType field steers getItemCount, onCreateViewHolder and
 * onBindViewHolder. It also fixes what settingsView holds and what the items list contains, so the
 * casts in those methods line up. A settings row is bound by turning its item into margins, a
 * click listener, an icon, a colour swatch, a title, a summary, a check mark and a divider,
 * reading the live player state through PlayerTrackHelper, the Settings companions and
 * PlayerConfig. The mobile steps live in bindMobileItem and the TV steps in the default branch of
 * onBindViewHolder; they repeat the same rules, so an edit to one belongs in the other too.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsView.Settings;
import com.lanrevan.clonex.utils.DnsProvider;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The row kind is decided per adapter, not per position: getItemViewType is not overridden, so
 * RecyclerView uses its default type for every row and all rows of one instance share one layout
 * and one holder class.
 */
public final class PlayerSettingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Host handed to the settings holders: a Function1 in DNS mode, a PlayerSettingsMobileView in
     * mobile mode and a PlayerSettingsTvView in TV mode. onCreateViewHolder casts it back to the
     * type that matches viewType, and each constructor sets both fields together, so those casts
     * hold.
     */
    public final Object settingsView;

    /**
     * Rows in display order; its size is the item count and bind indexes it by adapter position.
     * Elements are read as DnsProvider in mode 0 and as Keyed in modes 1 and 2, so an element of
     * another type fails its cast with ClassCastException when its row is bound.
     */
    public List items;

    /**
     * Binds one mobile settings row. It reads the Keyed item at position, then sets, in this
     * order, the row margins, the click listener, the category icon, the colour swatch, the title,
     * the summary and its visibility, the check mark and the divider. Each part is written on
     * every call, including its hidden or empty case, because RecyclerView hands back holders that
     * last showed a row of another kind, and any part left unwritten would keep that row's state.
     */
    private final void bindMobileItem(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds PlayerSettingsController holders in
        // mode 1, the only mode that calls this method.
        PlayerSettingsController playerSettingsController = (PlayerSettingsController) holder;
        Keyed item = (Keyed) items.get(position);
        // Throws at once if the list holds null at this position, before any view is touched.
        Intrinsics.checkNotNullParameter(item, "item");
        // Every view below comes from this one binding object, so the holder must have been
        // created with the mobile layout.
        PlayerSettingsItemBinding mobileAppLayoutItemBinding = playerSettingsController.state;
        ConstraintLayout constraintLayout = mobileAppLayoutItemBinding.container;
        // Caption-style entry shared by the subtitle and caption lists; the margin, title, summary
        // and divider steps match it by equality, not by type.
        CaptionStyleKey defaults = NavItems.defaults;
        // Holds a visibility value, not a size: 0 is View.VISIBLE and 8 is View.GONE. It stays 0
        // through the icon step and is changed only by the divider step at the end.
        int padding = 0;
        // The caption-style entry and the reset entry get 6 dp below them, the local-subtitles
        // entry gets 6 dp above it, and any other row gets no extra margin, which sets those
        // entries apart from their neighbours.
        if (Intrinsics.areEqual(item, defaults) || (Intrinsics.areEqual(item, ResetStyleItem.INSTANCE))) {
            // checkNotNull throws if the binding has no container, before margins or the click
            // listener are applied.
            Intrinsics.checkNotNull(constraintLayout);
            Context context = constraintLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            setVerticalMargins(constraintLayout, 0, MediaUtils.dpToPx(context, 6));
        } else if (Intrinsics.areEqual(item, LocalSubtitlesItem.INSTANCE)) {
            Intrinsics.checkNotNull(constraintLayout);
            Context context2 = constraintLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            setVerticalMargins(constraintLayout, MediaUtils.dpToPx(context2, 6), 0);
        } else {
            Intrinsics.checkNotNull(constraintLayout);
            // Resetting to zero matters for recycled holders: one that last showed a spaced entry
            // would otherwise keep its 6 dp gap on an ordinary row.
            setVerticalMargins(constraintLayout, 0, 0);
        }
        // The icon is only meaningful for category rows; the other branch hides it.
        ImageView imageViewAction = mobileAppLayoutItemBinding.icon;
        // The listener is rebuilt on every bind so a recycled row always dispatches the item it
        // now shows, never the one it showed before. The mobile controller goes in as the holder
        // argument; the TV path passes its own holder and a different number.
        constraintLayout.setOnClickListener(new ViewClickDispatcher(item, 7, playerSettingsController));

        // True only for the top-level category rows compared below; the same flag drives the icon,
        // title, summary and divider steps, so it is computed once here.
        boolean z = item instanceof PlayerTrackHelper;
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            // Each category gets a fixed drawable; a category matching none of these keeps
            // whatever drawable the view already had.
            if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_quality));
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_audio));
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                // Subtitles is the only category whose icon depends on state: the on-icon appears
                // only while the active subtitle option is a real Settings.Subtitle track, and the
                // off-icon appears for anything else, including the off entry.
                if (PlayerTrackHelper.getActiveSubtitleOption() instanceof Settings.Subtitle) {
                    imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_on));
                } else {
                    imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_off));
                }
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_playback_speed));
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_servers));
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_player_settings_extra_buffer));
            }
            // padding is still 0 here, so this makes the icon visible.
            imageViewAction.setVisibility(padding);
        } else {
            // Hiding it here also clears the icon a recycled category row left behind.
            imageViewAction.setVisibility(View.GONE);
        }

        // Only the three colour pickers show a swatch.
        View view = mobileAppLayoutItemBinding.colorPreview;
        View colorPreview = view;
        // Each colour option tints the swatch with its own colour int through a single-state
        // ColorStateList, so one shaped background serves every colour.
        if (item instanceof FontColorEvent) {
            colorPreview.setBackgroundTintList(ColorStateList.valueOf(((FontColorEvent) item).color));
            colorPreview.setVisibility(View.VISIBLE);
        } else {
            if (item instanceof BackgroundColorEvent) {
                colorPreview.setBackgroundTintList(ColorStateList.valueOf(((BackgroundColorEvent) item).color));
                colorPreview.setVisibility(View.VISIBLE);
            } else {
                if (item instanceof WindowColorEvent) {
                    colorPreview.setBackgroundTintList(ColorStateList.valueOf(((WindowColorEvent) item).color));
                    colorPreview.setVisibility(View.VISIBLE);
                } else {
                    // Any other row hides the swatch so a recycled colour row does not carry its
                    // tint into a text-only row.
                    colorPreview.setVisibility(View.GONE);
                }
            }
        }

        // The title comes from the first matching branch, top to bottom: category, quality, audio,
        // subtitle entries, caption-style navigation entries, per-type option labels, then a last
        // chain of remaining types, with an empty string as fallback. Order matters where an item
        // could pass more than one test: the NavItems equality checks run before the
        // FontColorEvent and similar instanceof tests, so a navigation entry takes the navigation
        // title.
        TextView textViewTitle = mobileAppLayoutItemBinding.title;
        String titleText = "";
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_label);
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_audio_label);
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_label);
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_speed_label);
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_servers_label);
            } else {
                // A category value not listed above throws NoWhenBranchMatchedException rather
                // than leaving a blank title; a new category needs a branch here, in the icon step
                // and in the summary step.
                if (!Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                    throw new NoWhenBranchMatchedException();
                }
                titleText = textViewTitle.getContext().getString(R.string.player_settings_extra_buffer_server_label);
            }
        } else {
            // Quality rows: Auto and fixed tracks are titled differently.
            if (item instanceof Settings.Quality) {
                Settings.Quality quality = (Settings.Quality) item;
                // Auto shows the concrete height only while Auto is the selected option and the
                // player reports which track it picked. For example, if getAutoSelected returns a
                // track of height 720, the auto-selected string is formatted with 720; if it
                // returns null, or Auto is not selected, the plain auto string is used.
                if (quality instanceof Settings.Quality.Auto) {
                    if (quality.isSelected()) {
                                                Settings.Quality.VideoTrackInformation selected = PlayerTrackHelper.getAutoSelected();
                        titleText = selected == null ? textViewTitle.getContext().getString(R.string.player_settings_quality_auto) : textViewTitle.getContext().getString(R.string.player_settings_quality_auto_selected,
                                Integer.valueOf(selected.getHeight()));
                    } else {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_auto);
                    }
                } else {
                    // Quality is taken to have exactly two kinds, Auto and VideoTrackInformation;
                    // any other subtype throws.
                    if (!(quality instanceof Settings.Quality.VideoTrackInformation)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // A fixed track's title is the quality string formatted with its height, for
                    // example 1080 for a track of height 1080.
                    titleText = textViewTitle.getContext().getString(R.string.player_settings_quality,
                            Integer.valueOf(((Settings.Quality.VideoTrackInformation) item).getHeight()));
                }
            } else if (item instanceof Settings.Audio) {
                // Audio rows are titled with the track's own name, not with a resource string.
                titleText = ((Settings.Audio) item).getTrack().getName();
            } else {
                if (item instanceof SubtitleEvent) {
                    SubtitleEvent subtitle = (SubtitleEvent) item;
                    // The caption-style entry is matched by equality before the type tests below.
                    if (Intrinsics.areEqual(subtitle, defaults)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_label);
                    } else if (subtitle instanceof SubtitleOff) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_off);
                    } else if (subtitle instanceof Settings.Subtitle) {
                        // Subtitle tracks show the track's own name.
                        titleText = ((Settings.Subtitle) item).getTrack().getName();
                    } else if (Intrinsics.areEqual(subtitle, LocalSubtitlesItem.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_local_subtitles_label);
                    } else {
                        // A SubtitleEvent that is none of the five handled cases throws
                        // NoWhenBranchMatchedException.
                        if (!Intrinsics.areEqual(subtitle, OpenSubtitlesItem.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_open_subtitles_label);
                    }
                } else if (item instanceof NavItems) {
                    // Caption-style navigation entries are matched by equality against each
                    // INSTANCE and titled with the name of the aspect they open; an unmatched
                    // NavItems value throws.
                    NavItems nav = (NavItems) item;
                    if (Intrinsics.areEqual(nav, ResetStyleItem.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_reset_style_label);
                    } else if (Intrinsics.areEqual(nav, FontColorEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_color_label);
                    } else if (Intrinsics.areEqual(nav, TextSizeEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_text_size_label);
                    } else if (Intrinsics.areEqual(nav, FontOpacityEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_opacity_label);
                    } else if (Intrinsics.areEqual(nav, EdgeStyleEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_edge_style_label);
                    } else if (Intrinsics.areEqual(nav, BackgroundColorEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_color_label);
                    } else if (Intrinsics.areEqual(nav, CaptionOpacity.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_opacity_label);
                    } else if (Intrinsics.areEqual(nav, WindowColorEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_color_label);
                    } else {
                        if (!Intrinsics.areEqual(nav, WindowOpacityEvent.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_opacity_label);
                    }
                } else if (item instanceof FontColorEvent) {
                    // Option rows inside a caption-style sub-menu carry their own label resource
                    // id, resolved through the title view's context.
                    titleText = textViewTitle.getContext().getString(((FontColorEvent) item).labelRes);
                } else if (item instanceof TextSizeEvent) {
                    titleText = textViewTitle.getContext().getString(((TextSizeEvent) item).labelRes);
                } else if (item instanceof FontOpacityEvent) {
                    titleText = textViewTitle.getContext().getString(((FontOpacityEvent) item).labelRes);
                } else if (item instanceof EdgeStyleEvent) {
                    titleText = textViewTitle.getContext().getString(((EdgeStyleEvent) item).labelRes);
                } else if (item instanceof BackgroundColorEvent) {
                    titleText = textViewTitle.getContext().getString(((BackgroundColorEvent) item).labelRes);
                } else if (item instanceof CaptionOpacity) {
                    titleText = textViewTitle.getContext().getString(((CaptionOpacity) item).labelRes);
                } else if (item instanceof WindowColorEvent) {
                    titleText = textViewTitle.getContext().getString(((WindowColorEvent) item).labelRes);
                } else if (item instanceof WindowOpacityEvent) {
                    titleText = textViewTitle.getContext().getString(((WindowOpacityEvent) item).labelRes);
                } else {
                    // Last chain: an OpenSubtitlesItem uses its title field as is, Speed and
                    // ExtraBufferingEvent resolve a label resource, a Server uses its name, and
                    // any other item gets an empty title rather than an exception.
                    titleText = item instanceof OpenSubtitlesItem ? ((OpenSubtitlesItem) item).title
                            : item instanceof Settings.Speed ? textViewTitle.getContext().getString(((Settings.Speed) item).getLabelRes()) : item instanceof ExtraBufferingEvent ?
                            textViewTitle.getContext().getString(((ExtraBufferingEvent) item).labelRes) : item instanceof Settings.Server ? ((Settings.Server) item).getName() : "";
                }
            }
        }
        textViewTitle.setText(titleText);

        // The summary is the row's second line. For a category it shows the value in force; for
        // other rows it shows a detail such as a subtitle language or the current value of a
        // caption-style aspect. It starts empty so a row that no branch below handles ends with a
        // hidden summary.
        TextView textViewSummary = mobileAppLayoutItemBinding.summary;
        String summaryText = "";
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                // The quality category summarises the active option: for Auto the picked height is
                // shown whenever the player reports one, with no extra selected check because the
                // active option is Auto by definition here.
                Settings.Quality activeQuality = PlayerTrackHelper.getActiveQualityOption();
                if (activeQuality instanceof Settings.Quality.Auto) {
                                        Settings.Quality.VideoTrackInformation selected = PlayerTrackHelper.getAutoSelected();
                    // For example, a picked track of height 480 formats the auto-selected string
                    // with 480; a null pick shows the plain auto string.
                    summaryText = selected == null ? textViewSummary.getContext().getString(R.string.player_settings_quality_auto) : textViewSummary.getContext().getString(R.string.player_settings_quality_auto_selected,
                            Integer.valueOf(selected.getHeight()));
                } else {
                    // Any active option that is neither Auto nor a fixed track throws, matching
                    // the title step.
                    if (!(activeQuality instanceof Settings.Quality.VideoTrackInformation)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_quality,
                            Integer.valueOf(((Settings.Quality.VideoTrackInformation) activeQuality).getHeight()));
                }
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                // Linear search for the first audio option whose isSelected is true; if several
                // are selected, the earliest in the companion list wins.
                Iterator isEnabled = Settings.Audio.Companion.getList().iterator();
                Object next;
                while (true) {
                    if (!isEnabled.hasNext()) {
                        // Reaching the end without a match leaves next as null, meaning no audio
                        // option is selected.
                        next = null;
                        break;
                    }
                    next = isEnabled.next();
                    Settings.Audio it = (Settings.Audio) next;
                    if (it.isSelected()) {
                        break;
                    }
                }
                Settings.Audio enabled = (Settings.Audio) next;
                if (enabled != null) {
                    summaryText = enabled.getTrack().getName();
                } else {
                    // A null text is accepted here: TextView stores null as empty text, so the
                    // length check further down hides the summary.
                    summaryText = null;
                }
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                // Anything other than a real track, including the off entry, is summarised with
                // the subtitles-off string.
                SubtitleEvent activeSub = PlayerTrackHelper.getActiveSubtitleOption();
                if (activeSub instanceof Settings.Subtitle) {
                    summaryText = ((Settings.Subtitle) activeSub).getTrack().getName();
                } else {
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_subtitles_off);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                }
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                // Speed shows the label resource of the active speed option.
                summaryText = textViewSummary.getContext().getString(PlayerTrackHelper.getActiveSpeedOption().getLabelRes());
            } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                // Same first-selected search as audio, over the server list; with no selected
                // server the summary becomes an empty string and the row hides it.
                Iterator isEnabled2 = Settings.Server.Companion.getList().iterator();
                Settings.Server identityRecord = null;
                while (isEnabled2.hasNext()) {
                    Object next2 = isEnabled2.next();
                    if (((Settings.Server) next2).isSelected()) {
                        identityRecord = (Settings.Server) next2;
                        break;
                    }
                }
                summaryText = identityRecord != null ? identityRecord.getName() : null;
                if (summaryText == null) {
                    summaryText = "";
                }
            } else {
                if (!Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                    throw new NoWhenBranchMatchedException();
                }
                Context context3 = textViewSummary.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                // The extra-buffering text is built by PlayerTrackHelper from the summary view's
                // context; this adapter adds no formatting of its own.
                summaryText = PlayerTrackHelper.describeExtraBufferProfile(context3);
            }
        } else {
            // A SubtitleEvent that is neither the caption-style entry nor a Settings.Subtitle
            // keeps the empty summary.
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subText = (SubtitleEvent) item;
                if (Intrinsics.areEqual(subText, defaults)) {
                    // The caption-style entry carries a fixed sub-label.
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_caption_style_sub_label);
                } else if (subText instanceof Settings.Subtitle) {
                    // A track with no language yields an empty summary, which hides the line,
                    // rather than the text null.
                    String value = ((Settings.Subtitle) item).getTrack().getLanguage();
                    summaryText = value == null ? "" : value;
                }
            } else if (item instanceof NavItems) {
                NavItems navText = (NavItems) item;
                // Each navigation entry shows the label of the value currently chosen for its
                // aspect, read through getCurrent(), so the menu follows the live caption style;
                // the reset entry has no summary.
                if (Intrinsics.areEqual(navText, ResetStyleItem.INSTANCE)) {
                    summaryText = "";
                } else if (Intrinsics.areEqual(navText, FontColorEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(FontColorEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, TextSizeEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(TextSizeEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, FontOpacityEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(FontOpacityEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, EdgeStyleEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(EdgeStyleEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, BackgroundColorEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(BackgroundColorEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, CaptionOpacity.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(CaptionOpacity.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, WindowColorEvent.INSTANCE)) {
                    summaryText = textViewSummary.getContext().getString(WindowColorEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else {
                    // An unmatched navigation entry throws, as in the title step.
                    if (!Intrinsics.areEqual(navText, WindowOpacityEvent.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    summaryText = textViewSummary.getContext().getString(WindowOpacityEvent.getCurrent().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                }
            } else if (item instanceof OpenSubtitlesItem) {
                // Uses the item's own summary field directly.
                summaryText = ((OpenSubtitlesItem) item).summary;
            }
        }
        textViewSummary.setText(summaryText);
        // Visibility is decided from what the TextView actually holds, so a null or an empty
        // summary from any branch both end as 8, View.GONE, leaving the title alone in the row.
        CharSequence summary = textViewSummary.getText();
        Intrinsics.checkNotNullExpressionValue(summary, "getText(...)");
        textViewSummary.setVisibility(summary.length() == 0 ? 8 : 0);

        // The check mark flags the chosen option in a list. Most types answer through isSelected;
        // rows of any type not tested below fall to the last branch and keep the mark hidden.
        View checkIcon = mobileAppLayoutItemBinding.checkIcon;
        if (item instanceof Settings.Quality) {
            checkIcon.setVisibility(((Settings.Quality) item).isSelected() ? 0 : 8);
        } else if (item instanceof Settings.Audio) {
            Settings.Audio config = (Settings.Audio) item;
            checkIcon.setVisibility(config.isSelected() ? 0 : 8);
        } else {
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subOption = (SubtitleEvent) item;
                // Among subtitle entries only SubtitleOff and real tracks can show the mark; any
                // other entry that is not a Settings.Subtitle hides it.
                if (subOption instanceof SubtitleOff) {
                    checkIcon.setVisibility(((SubtitleOff) item).isSelected() ? 0 : 8);
                } else {
                    checkIcon.setVisibility((subOption instanceof Settings.Subtitle
                            && ((Settings.Subtitle) item).isSelected()) ? 0 : 8);
                }
            } else if (item instanceof FontColorEvent) {
                checkIcon.setVisibility(((FontColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof TextSizeEvent) {
                checkIcon.setVisibility(((TextSizeEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof FontOpacityEvent) {
                checkIcon.setVisibility(((FontOpacityEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof EdgeStyleEvent) {
                EdgeStyleEvent edgeStyle = (EdgeStyleEvent) item;
                // Edge style is checked by comparing its edgeType int with the edge type of
                // PlayerConfig's caption style, not through isSelected, so the option whose edge
                // type is in force gets the mark.
                checkIcon.setVisibility(edgeStyle.edgeType == PlayerConfig.getCaptionStyle().edgeType ? 0 : 8);
            } else if (item instanceof BackgroundColorEvent) {
                checkIcon.setVisibility(((BackgroundColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof CaptionOpacity) {
                checkIcon.setVisibility(((CaptionOpacity) item).isSelected() ? 0 : 8);
            } else if (item instanceof WindowColorEvent) {
                checkIcon.setVisibility(((WindowColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof WindowOpacityEvent) {
                checkIcon.setVisibility(((WindowOpacityEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof Settings.Speed) {
                checkIcon.setVisibility(((Settings.Speed) item).isSelected() ? 0 : 8);
            } else if (item instanceof ExtraBufferingEvent) {
                checkIcon.setVisibility(((ExtraBufferingEvent) item).isSelected() ? 0 : 8);
            } else {
                // Server rows use isSelected; every remaining type evaluates false and hides the
                // mark.
                checkIcon.setVisibility(((item instanceof Settings.Server ? ((Settings.Server) item).isSelected() : false) ? 0 : 8));
            }
        }

        // Divider rule, with 0 shown and 8 hidden: category rows keep 0 and show it; among
        // subtitle entries the caption-style, local and online entries show it while SubtitleOff
        // and tracks hide it; among navigation entries only the reset entry hides it; every other
        // row hides it.
        View divider = mobileAppLayoutItemBinding.divider;
        if (!z) {
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subOption = (SubtitleEvent) item;
                if (!Intrinsics.areEqual(subOption, defaults)) {
                    if (!(subOption instanceof SubtitleOff) && !(subOption instanceof Settings.Subtitle)) {
                        if (!Intrinsics.areEqual(subOption, LocalSubtitlesItem.INSTANCE) && !Intrinsics.areEqual(subOption, OpenSubtitlesItem.INSTANCE)) {
                            // An unknown SubtitleEvent throws here, as it does in the title step.
                            throw new NoWhenBranchMatchedException();
                        }
                    } else {
                        // Off and track rows are the selectable options, bound with no divider.
                        padding = 8;
                    }
                }
            } else if (item instanceof NavItems) {
                NavItems navItem = (NavItems) item;
                padding = Intrinsics.areEqual(navItem, ResetStyleItem.INSTANCE) ? 8 : 0;
            } else {
                // Every non-category row that is neither a subtitle entry nor a navigation entry
                // hides its divider.
                padding = 8;
            }
        }
        // padding is 0 unless a branch above set 8.
        divider.setVisibility(padding);
    }

    /**
     * Each branch returns items.size(), so the count is the list size in every mode; a DNS adapter
     * reports 0 while it still holds its initial empty list.
     */
    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    /**
     * Fills a new or recycled holder for position i. Mode 0 binds a DNS provider inline, mode 1
     * delegates to bindMobileItem, and any other mode runs the TV binding in place, which follows
     * the same steps and rules as bindMobileItem against the TV holder's binding.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        // Used as a visibility value throughout: 0 is View.VISIBLE and 8 is View.GONE.
        int padding = 0;
        switch (this.viewType) {
            case 0:
                // The cast holds because mode 0 creates only DnsProviderViewHolder rows.
                DnsProviderViewHolder dnsProviderViewHolder = (DnsProviderViewHolder) baseViewHolder;
                DnsProvider provider = (DnsProvider) this.items.get(i);
                Intrinsics.checkNotNullParameter(provider, "provider");
                // The provider in effect is read on every bind, so after it changes, only rebound
                // rows update their check mark.
                DnsProvider current = DnsManager.currentProvider;
                dnsProviderViewHolder.nameView.setText(provider.name);
                dnsProviderViewHolder.descriptionView.setText(provider.description);
                View view2 = dnsProviderViewHolder.checkView;
                // Providers are matched by id through null-safe equality, not by object identity,
                // so a provider object rebuilt with the same id still shows as current. For
                // example, an equal id gives 0 and shows the check; any other id gives 8 and hides
                // it.
                padding = Intrinsics.areEqual(provider.id, current.id) ? 0 : 8;
                view2.setVisibility(padding);
                return;
            case 1:
                // Mobile rows keep their binding in a separate method; the TV branch below repeats
                // the same steps inline.
                bindMobileItem(baseViewHolder, i);
                return;
            default:
                // The cast holds because modes other than 0 and 1 create TvSettingsViewHolder
                // rows. The steps below mirror bindMobileItem; they differ in the holder's binding
                // field, the number given to ViewClickDispatcher, and in testing audio before
                // quality for the title, which changes nothing unless an item is both.
                TvSettingsViewHolder tvSettingsViewHolder = (TvSettingsViewHolder) baseViewHolder;
                Keyed item = (Keyed) this.items.get(i);
                Intrinsics.checkNotNullParameter(item, "item");
                PlayerSettingsItemBinding tvAppLayoutItemBinding = tvSettingsViewHolder.binding;
                ConstraintLayout constraintLayout = tvAppLayoutItemBinding.container;
                CaptionStyleKey defaults = NavItems.defaults;
                // Same margin rule as the mobile path: 6 dp below the caption-style and reset
                // entries, 6 dp above the local-subtitles entry, zero elsewhere, written on every
                // bind for recycled rows.
                if (Intrinsics.areEqual(item, defaults) || Intrinsics.areEqual(item, ResetStyleItem.INSTANCE)) {
                    Intrinsics.checkNotNull(constraintLayout);
                    Context context = constraintLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    setVerticalMargins(constraintLayout, 0, MediaUtils.dpToPx(context, 6));
                } else if (Intrinsics.areEqual(item, LocalSubtitlesItem.INSTANCE)) {
                    Intrinsics.checkNotNull(constraintLayout);
                    Context context2 = constraintLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    setVerticalMargins(constraintLayout, MediaUtils.dpToPx(context2, 6), 0);
                } else {
                    Intrinsics.checkNotNull(constraintLayout);
                    setVerticalMargins(constraintLayout, 0, 0);
                }
                ImageView imageViewAction = tvAppLayoutItemBinding.icon;
                // Rebuilt per bind so the row dispatches the item it now shows; the TV holder goes
                // in place of the mobile controller.
                constraintLayout.setOnClickListener(new ViewClickDispatcher(item, 8, tvSettingsViewHolder));
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                        imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_quality));
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                        imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_audio));
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                        // As on mobile, the subtitles icon shows the on state only while a real
                        // track is active.
                        if (PlayerTrackHelper.getActiveSubtitleOption() instanceof Settings.Subtitle) {
                            imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_on));
                        } else {
                            imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_off));
                        }
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                        imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_playback_speed));
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                        imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_servers));
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                        imageViewAction.setImageDrawable(ContextCompat.getDrawable(imageViewAction.getContext(), R.drawable.ic_player_settings_extra_buffer));
                    }
                    // padding is 0 at this point, so the icon is shown.
                    imageViewAction.setVisibility(padding);
                } else {
                    imageViewAction.setVisibility(View.GONE);
                }

                View view = tvAppLayoutItemBinding.colorPreview;
                View colorPreview = view;
                if (item instanceof FontColorEvent) {
                    colorPreview.setBackgroundTintList(ColorStateList.valueOf(((FontColorEvent) item).color));
                    // padding is still 0, so this shows the swatch just as View.VISIBLE does in
                    // the mobile path.
                    colorPreview.setVisibility(padding);
                } else {
                    if (item instanceof BackgroundColorEvent) {
                        colorPreview.setBackgroundTintList(ColorStateList.valueOf(((BackgroundColorEvent) item).color));
                        colorPreview.setVisibility(padding);
                    } else {
                        if (item instanceof WindowColorEvent) {
                            colorPreview.setBackgroundTintList(ColorStateList.valueOf(((WindowColorEvent) item).color));
                            colorPreview.setVisibility(padding);
                        } else {
                            // Non-colour rows hide the swatch so a recycled colour row leaves no
                            // tint behind.
                            colorPreview.setVisibility(View.GONE);
                        }
                    }
                }

                // Title rules match bindMobileItem, including the exceptions thrown for unknown
                // category, quality, subtitle and navigation values.
                TextView textViewTitle = tvAppLayoutItemBinding.title;
                String titleText = "";
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_label);
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_audio_label);
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_label);
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_speed_label);
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_servers_label);
                    } else {
                        if (!Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_extra_buffer_server_label);
                    }
                } else if (item instanceof Settings.Audio) {
                    titleText = ((Settings.Audio) item).getTrack().getName();
                } else {
                    if (item instanceof Settings.Quality) {
                        Settings.Quality quality = (Settings.Quality) item;
                        if (quality instanceof Settings.Quality.Auto) {
                            if (quality.isSelected()) {
                                                                Settings.Quality.VideoTrackInformation selected = PlayerTrackHelper.getAutoSelected();
                                // Auto shows the picked height only while selected and known; for
                                // example, a picked track of height 480 formats the auto-selected
                                // string with 480.
                                titleText = selected == null ? textViewTitle.getContext().getString(R.string.player_settings_quality_auto) : textViewTitle.getContext().getString(R.string.player_settings_quality_auto_selected,
                                        Integer.valueOf(selected.getHeight()));
                            } else {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_auto);
                            }
                        } else {
                            if (!(quality instanceof Settings.Quality.VideoTrackInformation)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            titleText = textViewTitle.getContext().getString(R.string.player_settings_quality,
                                    Integer.valueOf(((Settings.Quality.VideoTrackInformation) item).getHeight()));
                        }
                    } else {
                        if (item instanceof SubtitleEvent) {
                            SubtitleEvent subtitle = (SubtitleEvent) item;
                            if (Intrinsics.areEqual(subtitle, defaults)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_label);
                            } else if (subtitle instanceof SubtitleOff) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_off);
                            } else if (subtitle instanceof Settings.Subtitle) {
                                titleText = ((Settings.Subtitle) item).getTrack().getName();
                            } else if (Intrinsics.areEqual(subtitle, LocalSubtitlesItem.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_local_subtitles_label);
                            } else {
                                if (!Intrinsics.areEqual(subtitle, OpenSubtitlesItem.INSTANCE)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_open_subtitles_label);
                            }
                        } else if (item instanceof NavItems) {
                            NavItems nav = (NavItems) item;
                            if (Intrinsics.areEqual(nav, ResetStyleItem.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_reset_style_label);
                            } else if (Intrinsics.areEqual(nav, FontColorEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_color_label);
                            } else if (Intrinsics.areEqual(nav, TextSizeEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_text_size_label);
                            } else if (Intrinsics.areEqual(nav, FontOpacityEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_opacity_label);
                            } else if (Intrinsics.areEqual(nav, EdgeStyleEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_edge_style_label);
                            } else if (Intrinsics.areEqual(nav, BackgroundColorEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_color_label);
                            } else if (Intrinsics.areEqual(nav, CaptionOpacity.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_opacity_label);
                            } else if (Intrinsics.areEqual(nav, WindowColorEvent.INSTANCE)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_color_label);
                            } else {
                                if (!Intrinsics.areEqual(nav, WindowOpacityEvent.INSTANCE)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_opacity_label);
                            }
                        } else if (item instanceof FontColorEvent) {
                            titleText = textViewTitle.getContext().getString(((FontColorEvent) item).labelRes);
                        } else if (item instanceof TextSizeEvent) {
                            titleText = textViewTitle.getContext().getString(((TextSizeEvent) item).labelRes);
                        } else if (item instanceof FontOpacityEvent) {
                            titleText = textViewTitle.getContext().getString(((FontOpacityEvent) item).labelRes);
                        } else if (item instanceof EdgeStyleEvent) {
                            titleText = textViewTitle.getContext().getString(((EdgeStyleEvent) item).labelRes);
                        } else if (item instanceof BackgroundColorEvent) {
                            titleText = textViewTitle.getContext().getString(((BackgroundColorEvent) item).labelRes);
                        } else if (item instanceof CaptionOpacity) {
                            titleText = textViewTitle.getContext().getString(((CaptionOpacity) item).labelRes);
                        } else if (item instanceof WindowColorEvent) {
                            titleText = textViewTitle.getContext().getString(((WindowColorEvent) item).labelRes);
                        } else if (item instanceof WindowOpacityEvent) {
                            titleText = textViewTitle.getContext().getString(((WindowOpacityEvent) item).labelRes);
                        } else {
                            // Same fallback chain as the mobile path, ending in an empty title for
                            // types not listed.
                            titleText = item instanceof OpenSubtitlesItem ? ((OpenSubtitlesItem) item).title
                                    : item instanceof Settings.Speed ? textViewTitle.getContext().getString(((Settings.Speed) item).getLabelRes()) : item instanceof ExtraBufferingEvent ?
                                    textViewTitle.getContext().getString(((ExtraBufferingEvent) item).labelRes) : item instanceof Settings.Server ? ((Settings.Server) item).getName() : "";
                        }
                    }
                }
                textViewTitle.setText(titleText);

                // Summary rules match the mobile path: the value in force for a category, a
                // language or current style label for other rows, and an empty text otherwise.
                TextView textViewSummary = tvAppLayoutItemBinding.summary;
                String summaryText = "";
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, PlayerTrackHelper.QUALITY)) {
                        Settings.Quality activeQuality = PlayerTrackHelper.getActiveQualityOption();
                        if (activeQuality instanceof Settings.Quality.Auto) {
                                                        Settings.Quality.VideoTrackInformation selected = PlayerTrackHelper.getAutoSelected();
                            summaryText = selected == null ? textViewSummary.getContext().getString(R.string.player_settings_quality_auto) : textViewSummary.getContext().getString(R.string.player_settings_quality_auto_selected,
                                    Integer.valueOf(selected.getHeight()));
                        } else {
                            if (!(activeQuality instanceof Settings.Quality.VideoTrackInformation)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_quality,
                                    Integer.valueOf(((Settings.Quality.VideoTrackInformation) activeQuality).getHeight()));
                        }
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.AUDIO)) {
                        // First selected audio option in list order, or null when none is
                        // selected; a null summary then ends as empty text and is hidden.
                        Iterator isEnabled = Settings.Audio.Companion.getList().iterator();
                        Object next;
                        while (true) {
                            if (!isEnabled.hasNext()) {
                                next = null;
                                break;
                            }
                            next = isEnabled.next();
                            Settings.Audio it = (Settings.Audio) next;
                            if (it.isSelected()) {
                                break;
                            }
                        }
                        Settings.Audio enabled = (Settings.Audio) next;
                        if (enabled != null) {
                            summaryText = enabled.getTrack().getName();
                        } else {
                            summaryText = null;
                        }
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SUBTITLES)) {
                        SubtitleEvent activeSub = PlayerTrackHelper.getActiveSubtitleOption();
                        if (activeSub instanceof Settings.Subtitle) {
                            summaryText = ((Settings.Subtitle) activeSub).getTrack().getName();
                        } else {
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_subtitles_off);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        }
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SPEED)) {
                        summaryText = textViewSummary.getContext().getString(PlayerTrackHelper.getActiveSpeedOption().getLabelRes());
                    } else if (Intrinsics.areEqual(category, PlayerTrackHelper.SERVERS)) {
                        // First selected server, or an empty summary when none is selected.
                        Iterator isEnabled2 = Settings.Server.Companion.getList().iterator();
                        Settings.Server identityRecord = null;
                        while (isEnabled2.hasNext()) {
                            Object next2 = isEnabled2.next();
                            if (((Settings.Server) next2).isSelected()) {
                                identityRecord = (Settings.Server) next2;
                                break;
                            }
                        }
                        summaryText = identityRecord != null ? identityRecord.getName() : null;
                        if (summaryText == null) {
                            summaryText = "";
                        }
                    } else {
                        if (!Intrinsics.areEqual(category, PlayerTrackHelper.EXTRA_BUFFERING)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Context context3 = textViewSummary.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                        // The extra-buffering summary is delegated to PlayerTrackHelper, as on
                        // mobile.
                        summaryText = PlayerTrackHelper.describeExtraBufferProfile(context3);
                    }
                } else {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subText = (SubtitleEvent) item;
                        if (Intrinsics.areEqual(subText, defaults)) {
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_caption_style_sub_label);
                        } else if (subText instanceof Settings.Subtitle) {
                            String value = ((Settings.Subtitle) item).getTrack().getLanguage();
                            // A missing language becomes an empty summary and hides the line.
                            summaryText = value == null ? "" : value;
                        }
                    } else if (item instanceof NavItems) {
                        NavItems navText = (NavItems) item;
                        if (Intrinsics.areEqual(navText, ResetStyleItem.INSTANCE)) {
                            summaryText = "";
                        } else if (Intrinsics.areEqual(navText, FontColorEvent.INSTANCE)) {
                            // Navigation summaries show the label of each aspect's current value,
                            // read through getCurrent().
                            summaryText = textViewSummary.getContext().getString(FontColorEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, TextSizeEvent.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(TextSizeEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, FontOpacityEvent.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(FontOpacityEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, EdgeStyleEvent.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(EdgeStyleEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, BackgroundColorEvent.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(BackgroundColorEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, CaptionOpacity.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(CaptionOpacity.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, WindowColorEvent.INSTANCE)) {
                            summaryText = textViewSummary.getContext().getString(WindowColorEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else {
                            if (!Intrinsics.areEqual(navText, WindowOpacityEvent.INSTANCE)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            summaryText = textViewSummary.getContext().getString(WindowOpacityEvent.getCurrent().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        }
                    } else if (item instanceof OpenSubtitlesItem) {
                        summaryText = ((OpenSubtitlesItem) item).summary;
                    }
                }
                textViewSummary.setText(summaryText);
                CharSequence summary = textViewSummary.getText();
                Intrinsics.checkNotNullExpressionValue(summary, "getText(...)");
                // Hidden when the TextView ends up with no text, whichever branch produced it.
                textViewSummary.setVisibility(summary.length() == 0 ? 8 : 0);

                // Selection rules match the mobile path, with edge style checked by edgeType
                // against PlayerConfig's caption style.
                View checkIcon = tvAppLayoutItemBinding.checkIcon;
                if (item instanceof Settings.Quality) {
                    checkIcon.setVisibility(((Settings.Quality) item).isSelected() ? 0 : 8);
                } else if (item instanceof Settings.Audio) {
                    Settings.Audio config = (Settings.Audio) item;
                    checkIcon.setVisibility(config.isSelected() ? 0 : 8);
                } else {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subOption = (SubtitleEvent) item;
                        if (subOption instanceof SubtitleOff) {
                            checkIcon.setVisibility(((SubtitleOff) item).isSelected() ? 0 : 8);
                        } else {
                            checkIcon.setVisibility((subOption instanceof Settings.Subtitle
                                    && ((Settings.Subtitle) item).isSelected()) ? 0 : 8);
                        }
                    } else if (item instanceof FontColorEvent) {
                        checkIcon.setVisibility(((FontColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof TextSizeEvent) {
                        checkIcon.setVisibility(((TextSizeEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof FontOpacityEvent) {
                        checkIcon.setVisibility(((FontOpacityEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof EdgeStyleEvent) {
                        EdgeStyleEvent edgeStyle = (EdgeStyleEvent) item;
                        checkIcon.setVisibility(edgeStyle.edgeType == PlayerConfig.getCaptionStyle().edgeType ? 0 : 8);
                    } else if (item instanceof BackgroundColorEvent) {
                        checkIcon.setVisibility(((BackgroundColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof CaptionOpacity) {
                        checkIcon.setVisibility(((CaptionOpacity) item).isSelected() ? 0 : 8);
                    } else if (item instanceof WindowColorEvent) {
                        checkIcon.setVisibility(((WindowColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof WindowOpacityEvent) {
                        checkIcon.setVisibility(((WindowOpacityEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof Settings.Speed) {
                        checkIcon.setVisibility(((Settings.Speed) item).isSelected() ? 0 : 8);
                    } else if (item instanceof ExtraBufferingEvent) {
                        checkIcon.setVisibility(((ExtraBufferingEvent) item).isSelected() ? 0 : 8);
                    } else {
                        checkIcon.setVisibility(((item instanceof Settings.Server ? ((Settings.Server) item).isSelected() : false) ? 0 : 8));
                    }
                }

                // Divider rules match the mobile path; the category test is written inline because
                // this branch keeps no flag for it.
                View divider = tvAppLayoutItemBinding.divider;
                if (!(item instanceof PlayerTrackHelper)) {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subOption = (SubtitleEvent) item;
                        if (!Intrinsics.areEqual(subOption, defaults)) {
                            if (!(subOption instanceof SubtitleOff) && !(subOption instanceof Settings.Subtitle)) {
                                if (!Intrinsics.areEqual(subOption, LocalSubtitlesItem.INSTANCE) && !Intrinsics.areEqual(subOption, OpenSubtitlesItem.INSTANCE)) {
                                    throw new NoWhenBranchMatchedException();
                                }
                            } else {
                                padding = 8;
                            }
                        }
                    } else if (item instanceof NavItems) {
                        NavItems navItem = (NavItems) item;
                        padding = Intrinsics.areEqual(navItem, ResetStyleItem.INSTANCE) ? 8 : 0;
                    } else {
                        padding = 8;
                    }
                }
                // padding is 0 unless a branch above set 8.
                divider.setVisibility(padding);
                return;
        }
    }

    /**
     * DNS-provider mode. The list starts empty, so the adapter reports no rows until items is
     * replaced; the callback is kept in settingsView and is not cast by onCreateViewHolder.
     */
    public PlayerSettingsAdapter(Function1 settingsView) {
        // viewType is final and set first in each constructor; it decides the branch taken by
        // every switch in this class.
        this.viewType = 0;
        this.settingsView = settingsView;
        this.items = CollectionsKt.emptyList();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                int layoutId = R.layout.item_dns_provider_tv;
                // attachToRoot is false, so the parent only supplies layout parameters and
                // RecyclerView attaches the view itself.
                View dnsProviderView = from.inflate(layoutId, parent, false);
                Intrinsics.checkNotNull(dnsProviderView);

                // The holder receives the adapter itself rather than settingsView.
                DnsProviderViewHolder dnsProviderViewHolder2 = new DnsProviderViewHolder(this, dnsProviderView);

                return dnsProviderViewHolder2;
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater fromMobile = LayoutInflater.from(parent.getContext());
                // Mobile rows use the mobile layout with the same binding class as TV rows, which
                // is why both bind paths read the same field names.
                PlayerSettingsItemBinding inflate = PlayerSettingsItemBinding.inflate(fromMobile, parent, R.layout.item_player_settings_mobile);
                // The cast holds because viewType 1 is set only by the constructor that stores a
                // PlayerSettingsMobileView.
                PlayerSettingsMobileView view = (PlayerSettingsMobileView) this.settingsView;

                PlayerSettingsController playerSettingsController = new PlayerSettingsController(view, inflate);

                return playerSettingsController;
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater fromTv = LayoutInflater.from(parent.getContext());
                PlayerSettingsItemBinding inflate2 = PlayerSettingsItemBinding.inflate(fromTv, parent, R.layout.item_player_settings_tv);
                // viewType 2 is set only by the constructor that stores a PlayerSettingsTvView, so
                // this cast holds for that mode.
                PlayerSettingsTvView view2 = (PlayerSettingsTvView) this.settingsView;

                TvSettingsViewHolder tvSettingsViewHolder = new TvSettingsViewHolder(view2, inflate2);

                return tvSettingsViewHolder;
        }
    }

    /** Top and bottom margins of a row, in pixels; both are set on every bind. */
    private static void setVerticalMargins(View view, int top, int bottom) {
        // When the view has no layout params yet, the margins are left untouched.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (params != null) {
            params.topMargin = top;
            params.bottomMargin = bottom;
            // Setting the params again makes the view request a new layout, so the changed margins
            // take effect.
            view.setLayoutParams(params);
        }
    }

    // 0: DNS providers, 1: mobile player settings, 2: TV player settings
    public final int viewType;

    /**
     * Mobile settings mode; both arguments are checked for null before they are stored.
     */
    public PlayerSettingsAdapter(PlayerSettingsMobileView settingsView, List items) {
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(settingsView, "settingsView");
        Intrinsics.checkNotNullParameter(items, "items");
        this.settingsView = settingsView;
        // The list is stored by reference, not copied.
        this.items = items;
    }

    /**
     * TV settings mode; the list is stored by reference, as in the mobile constructor.
     */
    public PlayerSettingsAdapter(PlayerSettingsTvView playerSettingsTvView, List list) {
        this.viewType = 2;
        this.settingsView = playerSettingsTvView;
        this.items = list;
    }
}
