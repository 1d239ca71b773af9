package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsTvView;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.Iterator;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter for three kinds of list, fixed by viewType when it is constructed: DNS providers (0),
 * mobile player settings (1) and TV player settings (2). Settings rows are either category rows,
 * which are PlayerTrackHelper values, or option and navigation rows.
 */
public final class PlayerSettingsAdapter extends ItemAdapter {

    public final Object settingsView;

    public List items;

    /**
     * Binds one mobile settings row. The holder must be a PlayerSettingsController and
     * items[position] a Keyed. Every view of the row is set on every bind, because the row may be
     * recycled from any other item.
     */
    private final void bindMobileItem(BaseViewHolder holder, int position) {
        PlayerSettingsController playerSettingsController = (PlayerSettingsController) holder;
        Keyed item = (Keyed) items.get(position);
        Intrinsics.checkNotNullParameter(item, "item");
        MobileAppLayoutItemBinding mobileAppLayoutItemBinding = playerSettingsController.state;
        ConstraintLayout constraintLayout = mobileAppLayoutItemBinding.container;
        CaptionStyleKey defaults = NavItems.defaults;
        // Despite its name, this holds a View visibility value: 0 is VISIBLE and 8 is GONE. It
        // must stay 0 until the divider step, because the category icon below reads it to become
        // visible. Only the divider step at the end can assign 8.
        int padding = 0;
        // Margins are set on every bind, including the zero case, because a recycled row keeps
        // whatever margins its previous item left. The caption-style header and the reset row get
        // 6dp below them, and the local-subtitles row gets 6dp above it.
        if (Intrinsics.areEqual(item, defaults) || (Intrinsics.areEqual(item, ResetStyleItem.INSTANCE))) {
            Intrinsics.checkNotNull(constraintLayout);
            Context context = constraintLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            MediaUtils.setVerticalMargins(constraintLayout, null, MediaUtils.dpToPx(context, 6), 7);
        } else if (Intrinsics.areEqual(item, LocalSubtitlesItem.INSTANCE)) {
            Intrinsics.checkNotNull(constraintLayout);
            Context context2 = constraintLayout.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            MediaUtils.setVerticalMargins(constraintLayout, MediaUtils.dpToPx(context2, 6), null, 13);
        } else {
            Intrinsics.checkNotNull(constraintLayout);
            // Both margins are cleared so that a row which earlier showed a header or the
            // local-subtitles item loses its extra gap.
            MediaUtils.setVerticalMargins(constraintLayout, 0, 0, 5);
        }
        ImageView imageViewAction = mobileAppLayoutItemBinding.icon;
        // A new listener bound to this item replaces the old one on each bind, so a recycled row
        // never dispatches clicks for the item it showed before.
        constraintLayout.setOnClickListener(new ViewClickDispatcher(item, 7, playerSettingsController));

        // Computed once and reused by the title, summary and divider steps. Each of those steps
        // tests this flag before any per-type check, so a category row is never handled as an
        // option row.
        boolean z = item instanceof PlayerTrackHelper;
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_quality));
            } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_audio));
            } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                // The subtitles icon follows the active subtitle option. It is "on" only when that
                // option is a SubtitleTrack, and "off" for SubtitleOff or anything else.
                if (PlayerTrackHelper.getActiveSubtitleOption() instanceof SubtitleTrack) {
                    imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_on));
                } else {
                    imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_off));
                }
            } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_playback_speed));
            } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_servers));
            } else if (Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_player_settings_extra_buffer));
            }
            // Only category rows show an icon. padding is still 0 here, so this makes the icon
            // visible.
            imageViewAction.setVisibility(padding);
        } else {
            imageViewAction.setVisibility(8);
        }

        View view = mobileAppLayoutItemBinding.colorPreview;
        View colorPreview = view;
        // The swatch is tinted with the option's own color only for font, background and window
        // color rows. Every other row hides it, so a recycled swatch is not left showing.
        if (item instanceof FontColorEvent) {
            colorPreview.setBackgroundTintList(ColorStateList.valueOf(((FontColorEvent) item).color));
            colorPreview.setVisibility(0);
        } else {
            if (item instanceof BackgroundColorEvent) {
                colorPreview.setBackgroundTintList(ColorStateList.valueOf(((BackgroundColorEvent) item).color));
                colorPreview.setVisibility(0);
            } else {
                if (item instanceof WindowColorEvent) {
                    colorPreview.setBackgroundTintList(ColorStateList.valueOf(((WindowColorEvent) item).color));
                    colorPreview.setVisibility(0);
                } else {
                    colorPreview.setVisibility(8);
                }
            }
        }

        TextView textViewTitle = mobileAppLayoutItemBinding.title;
        String titleText = "";
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_label);
            } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_audio_label);
            } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_label);
            } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_speed_label);
            } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                titleText = textViewTitle.getContext().getString(R.string.player_settings_servers_label);
            } else {
                if (!Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                    // A category outside the six listed ones fails here with
                    // NoWhenBranchMatchedException. Adding a category means adding it to the icon,
                    // title and summary steps of both the mobile and the TV binder.
                    throw new NoWhenBranchMatchedException();
                }
                titleText = textViewTitle.getContext().getString(R.string.player_settings_extra_buffer_server_label);
            }
        } else {
            if (item instanceof QualityEvent) {
                QualityEvent quality = (QualityEvent) item;
                if (quality instanceof QualityAuto) {
                    // When Auto is selected and it has picked a fixed quality, the title carries
                    // that height. For example, a picked QualityFixed of height 720 formats the
                    // auto-selected string with 720. If nothing has been picked yet, or Auto is
                    // not selected, the plain auto label is used.
                    if (quality.isSelected()) {
                        QualityAuto auto = (QualityAuto) item;
                        QualityFixed selected = QualityAuto.getSelected();
                        titleText = selected == null ? textViewTitle.getContext().getString(R.string.player_settings_quality_auto) : textViewTitle.getContext().getString(R.string.player_settings_quality_auto_selected,
                                Integer.valueOf(selected.height));
                    } else {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_auto);
                    }
                } else {
                    if (!(quality instanceof QualityFixed)) {
                        // QualityAuto and QualityFixed are the only QualityEvent rows accepted;
                        // any other subtype throws.
                        throw new NoWhenBranchMatchedException();
                    }
                    titleText = textViewTitle.getContext().getString(R.string.player_settings_quality,
                            Integer.valueOf(((QualityFixed) item).height));
                }
            } else if (item instanceof ConfigEntry) {
                titleText = ((ConfigEntry) item).label;
            } else {
                if (item instanceof SubtitleEvent) {
                    SubtitleEvent subtitle = (SubtitleEvent) item;
                    // The caption-style header is recognised by equality with NavItems.defaults
                    // before the subtype checks. This gives it its own label, even though it
                    // arrives as a SubtitleEvent row.
                    if (Intrinsics.areEqual(subtitle, defaults)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_label);
                    } else if (subtitle instanceof SubtitleOff) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_off);
                    } else if (subtitle instanceof SubtitleTrack) {
                        titleText = ((SubtitleTrack) item).label;
                    } else if (Intrinsics.areEqual(subtitle, LocalSubtitlesItem.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_local_subtitles_label);
                    } else {
                        if (!Intrinsics.areEqual(subtitle, OpenSubtitlesItem.INSTANCE)) {
                            // Apart from the header, Off, tracks and local subtitles, only the
                            // OpenSubtitles singleton is accepted; any other SubtitleEvent throws.
                            throw new NoWhenBranchMatchedException();
                        }
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_open_subtitles_label);
                    }
                } else if (item instanceof NavItems) {
                    NavItems nav = (NavItems) item;
                    if (Intrinsics.areEqual(nav, ResetStyleItem.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_reset_style_label);
                    } else if (Intrinsics.areEqual(nav, FontColorEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_color_label);
                    } else if (Intrinsics.areEqual(nav, TextSizeEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_text_size_label);
                    } else if (Intrinsics.areEqual(nav, FontOpacityEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_opacity_label);
                    } else if (Intrinsics.areEqual(nav, EdgeStyleEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_edge_style_label);
                    } else if (Intrinsics.areEqual(nav, BackgroundColorEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_color_label);
                    } else if (Intrinsics.areEqual(nav, CaptionOpacity.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_opacity_label);
                    } else if (Intrinsics.areEqual(nav, WindowColorEvent.options)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_color_label);
                    } else {
                        if (!Intrinsics.areEqual(nav, WindowOpacityEvent.options)) {
                            // Each caption-style navigation row is matched against the options
                            // field of its setting type. A NavItems value equal to none of them
                            // throws.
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
                    // For the remaining rows, OpenSubtitles takes its title from its settingsView,
                    // and speed and extra-buffering rows take theirs from their label resources.
                    // Server rows use their name. Anything else gets an empty title rather than
                    // throwing.
                    titleText = item instanceof OpenSubtitlesItem ? ((OpenSubtitlesItem) item).settingsView.getTitle()
                            : item instanceof SpeedEvent ? textViewTitle.getContext().getString(((SpeedEvent) item).labelRes) : item instanceof ExtraBufferingEvent ?
                            textViewTitle.getContext().getString(((ExtraBufferingEvent) item).getLabelRes()) : item instanceof IdentityRecord ? ((IdentityRecord) item).name : "";
                }
            }
        }
        textViewTitle.setText(titleText);

        TextView textViewSummary = mobileAppLayoutItemBinding.summary;
        String summaryText = "";
        if (z) {
            PlayerTrackHelper category = (PlayerTrackHelper) item;
            if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                QualityEvent activeQuality = PlayerTrackHelper.getActiveAudioOption();
                if (activeQuality instanceof QualityAuto) {
                    QualityAuto auto = (QualityAuto) activeQuality;
                    QualityFixed selected = QualityAuto.getSelected();
                    summaryText = selected == null ? textViewSummary.getContext().getString(R.string.player_settings_quality_auto) : textViewSummary.getContext().getString(R.string.player_settings_quality_auto_selected,
                            Integer.valueOf(selected.height));
                } else {
                    if (!(activeQuality instanceof QualityFixed)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_quality,
                            Integer.valueOf(((QualityFixed) activeQuality).height));
                }
            } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                // The audio summary is the label of the first registry entry whose
                // kind.selected[flags] is true, in registry iteration order. flags must be a valid
                // index into kind.selected, or this throws. With no match the summary is null,
                // which leaves the text empty and hides the summary below.
                Iterator isEnabled = ConfigEntry.registry.iterator();
                Object next;
                while (true) {
                    if (!isEnabled.hasNext()) {
                        next = null;
                        break;
                    }
                    next = isEnabled.next();
                    ConfigEntry it = (ConfigEntry) next;
                    if (it.kind.selected[it.flags]) {
                        break;
                    }
                }
                ConfigEntry enabled = (ConfigEntry) next;
                if (enabled != null) {
                    summaryText = enabled.label;
                } else {
                    summaryText = null;
                }
            } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                SubtitleEvent activeSub = PlayerTrackHelper.getActiveSubtitleOption();
                if (activeSub instanceof SubtitleTrack) {
                    summaryText = ((SubtitleTrack) activeSub).label;
                } else {
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_subtitles_off);
                    // SubtitleOff and any other option that is not a track both show the "off"
                    // string.
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                }
            } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                // The speed summary is the label of whichever speed option is currently active.
                summaryText = textViewSummary.getContext().getString(PlayerTrackHelper.getActiveSpeedOption().labelRes);
            } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                // The servers summary is the name of the first enabled IdentityRecord, in registry
                // order. If none is enabled, or its name is null, the summary becomes empty and is
                // hidden.
                Iterator isEnabled2 = IdentityRecord.registry.iterator();
                IdentityRecord identityRecord = null;
                while (isEnabled2.hasNext()) {
                    Object next2 = isEnabled2.next();
                    if (((IdentityRecord) next2).enabled) {
                        identityRecord = (IdentityRecord) next2;
                        break;
                    }
                }
                summaryText = identityRecord != null ? identityRecord.name : null;
                if (summaryText == null) {
                    summaryText = "";
                }
            } else {
                if (!Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                    throw new NoWhenBranchMatchedException();
                }
                Context context3 = textViewSummary.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                summaryText = PlayerTrackHelper.describeExtraBufferProfile(context3);
            }
        } else {
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subText = (SubtitleEvent) item;
                if (Intrinsics.areEqual(subText, defaults)) {
                    summaryText = textViewSummary.getContext().getString(R.string.player_settings_caption_style_sub_label);
                } else if (subText instanceof SubtitleTrack) {
                    String value = ((SubtitleTrack) item).summary;
                    // A track without a summary shows an empty one, which hides the line. Other
                    // SubtitleEvent rows, such as Off or local subtitles, keep the initial empty
                    // summary.
                    summaryText = value == null ? "" : value;
                }
            } else if (item instanceof NavItems) {
                NavItems navText = (NavItems) item;
                if (Intrinsics.areEqual(navText, ResetStyleItem.INSTANCE)) {
                    summaryText = "";
                } else if (Intrinsics.areEqual(navText, FontColorEvent.options)) {
                    // The summary of each caption-style entry is the label of the instance
                    // returned by the matching options type.
                    summaryText = textViewSummary.getContext().getString(FontColorOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, TextSizeEvent.options)) {
                    summaryText = textViewSummary.getContext().getString(TextSizeOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, FontOpacityEvent.options)) {
                    summaryText = textViewSummary.getContext().getString(FontOpacityOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, EdgeStyleEvent.options)) {
                    summaryText = textViewSummary.getContext().getString(EdgeStyleOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, BackgroundColorEvent.options)) {
                    summaryText = textViewSummary.getContext().getString(BackgroundColorOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, CaptionOpacity.options)) {
                    summaryText = textViewSummary.getContext().getString(BackgroundOpacityOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else if (Intrinsics.areEqual(navText, WindowColorEvent.options)) {
                    summaryText = textViewSummary.getContext().getString(WindowColorOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                } else {
                    if (!Intrinsics.areEqual(navText, WindowOpacityEvent.options)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    summaryText = textViewSummary.getContext().getString(WindowOpacityOptions.getInstance().labelRes);
                    Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                }
            } else if (item instanceof OpenSubtitlesItem) {
                // The OpenSubtitles row takes its summary from its own settingsView.
                summaryText = ((OpenSubtitlesItem) item).settingsView.openSubtitlesAdapter();
            }
        }
        textViewSummary.setText(summaryText);
        // Visibility is decided from the text the view actually holds after setText. A null or
        // empty summary therefore collapses to GONE (8), and a non-empty one is VISIBLE (0).
        CharSequence summary = textViewSummary.getText();
        Intrinsics.checkNotNullExpressionValue(summary, "getText(...)");
        textViewSummary.setVisibility(summary.length() == 0 ? 8 : 0);

        View checkIcon = mobileAppLayoutItemBinding.checkIcon;
        // The check mark marks the current choice. Most option types answer through isSelected().
        // Audio entries and subtitle tracks index their selected arrays by flags or index, edge
        // styles compare against the live caption style, and servers use enabled. Rows matching
        // none of these types keep it hidden.
        if (item instanceof QualityEvent) {
            checkIcon.setVisibility(((QualityEvent) item).isSelected() ? 0 : 8);
        } else if (item instanceof ConfigEntry) {
            ConfigEntry config = (ConfigEntry) item;
            checkIcon.setVisibility(config.kind.selected[config.flags] ? 0 : 8);
        } else {
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subOption = (SubtitleEvent) item;
                if (subOption instanceof SubtitleOff) {
                    checkIcon.setVisibility(((SubtitleOff) item).isSelected() ? 0 : 8);
                } else {
                    // For a SubtitleTrack, entry.selected[index] decides the check mark, so index
                    // must lie within entry.selected.
                    checkIcon.setVisibility((subOption instanceof SubtitleTrack
                            && ((SubtitleTrack) item).entry.selected[((SubtitleTrack) item).index]) ? 0 : 8);
                }
            } else if (item instanceof FontColorEvent) {
                checkIcon.setVisibility(((FontColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof TextSizeEvent) {
                checkIcon.setVisibility(((TextSizeEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof FontOpacityEvent) {
                checkIcon.setVisibility(((FontOpacityEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof EdgeStyleEvent) {
                EdgeStyleEvent edgeStyle = (EdgeStyleEvent) item;
                // Edge style rows have no isSelected here. A row is checked when its edgeType
                // equals the edgeType of the current caption style.
                checkIcon.setVisibility(edgeStyle.edgeType == ThemeUtils.getCaptionStyle().edgeType ? 0 : 8);
            } else if (item instanceof BackgroundColorEvent) {
                checkIcon.setVisibility(((BackgroundColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof CaptionOpacity) {
                checkIcon.setVisibility(((CaptionOpacity) item).isSelected() ? 0 : 8);
            } else if (item instanceof WindowColorEvent) {
                checkIcon.setVisibility(((WindowColorEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof WindowOpacityEvent) {
                checkIcon.setVisibility(((WindowOpacityEvent) item).isSelected() ? 0 : 8);
            } else if (item instanceof SpeedEvent) {
                checkIcon.setVisibility(((SpeedEvent) item).selected ? 0 : 8);
            } else if (item instanceof ExtraBufferingEvent) {
                checkIcon.setVisibility(((ExtraBufferingEvent) item).isSelected() ? 0 : 8);
            } else {
                checkIcon.setVisibility(((item instanceof IdentityRecord ? ((IdentityRecord) item).enabled : false) ? 0 : 8));
            }
        }

        View divider = mobileAppLayoutItemBinding.divider;
        // Category rows always show the divider, since padding is still 0 for them. Among option
        // rows, it stays visible for the caption-style header, local subtitles, OpenSubtitles and
        // every navigation row except reset. It is hidden for Off, tracks, the reset row and all
        // other option rows.
        if (!z) {
            if (item instanceof SubtitleEvent) {
                SubtitleEvent subOption = (SubtitleEvent) item;
                if (!Intrinsics.areEqual(subOption, defaults)) {
                    if (!(subOption instanceof SubtitleOff) && !(subOption instanceof SubtitleTrack)) {
                        if (!Intrinsics.areEqual(subOption, LocalSubtitlesItem.INSTANCE) && !Intrinsics.areEqual(subOption, OpenSubtitlesItem.INSTANCE)) {
                            // Any other SubtitleEvent throws, matching the title step.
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
        divider.setVisibility(padding);
    }

    @Override
    public final int getItemCount() {
        // Every view type shows exactly one row per element of items.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        // As in bindMobileItem, this holds a visibility value (0 VISIBLE, 8 GONE), not a size. In
        // the TV branch it must still be 0 when the icon and color swatch are shown, since both
        // read it.
        int padding = 0;
        switch (this.viewType) {
            case 0:
                DnsProviderViewHolder dnsProviderViewHolder = (DnsProviderViewHolder) baseViewHolder;
                DnsProvider provider = (DnsProvider) this.items.get(i);
                Intrinsics.checkNotNullParameter(provider, "provider");
                ConcurrentHashMap providers = DnsManager.providers;
                DnsProvider current = DnsManager.currentProvider;
                dnsProviderViewHolder.nameView.setText(provider.name);
                dnsProviderViewHolder.descriptionView.setText(provider.description);
                View view2 = dnsProviderViewHolder.checkView;
                // Only the provider whose id equals the current provider's id gets the check mark.
                // Intrinsics.areEqual treats two null ids as equal. DnsManager.currentProvider
                // must not be null here.
                padding = Intrinsics.areEqual(provider.id, current.id) ? 0 : 8;
                view2.setVisibility(padding);
                return;
            case 1:
                bindMobileItem(baseViewHolder, i);
                return;
            default:
                // TV rows are bound by the same rules as bindMobileItem. Any change to a mapping
                // there needs the same change here, including the exhaustive branches that throw.
                TvSettingsViewHolder tvSettingsViewHolder = (TvSettingsViewHolder) baseViewHolder;
                Keyed item = (Keyed) this.items.get(i);
                Intrinsics.checkNotNullParameter(item, "item");
                TvAppLayoutItemBinding tvAppLayoutItemBinding = tvSettingsViewHolder.binding;
                ConstraintLayout constraintLayout = tvAppLayoutItemBinding.container;
                CaptionStyleKey defaults = NavItems.defaults;
                if (Intrinsics.areEqual(item, defaults) || Intrinsics.areEqual(item, ResetStyleItem.INSTANCE)) {
                    Intrinsics.checkNotNull(constraintLayout);
                    Context context = constraintLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                    MediaUtils.setVerticalMargins(constraintLayout, null, MediaUtils.dpToPx(context, 6), 7);
                } else if (Intrinsics.areEqual(item, LocalSubtitlesItem.INSTANCE)) {
                    Intrinsics.checkNotNull(constraintLayout);
                    Context context2 = constraintLayout.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
                    MediaUtils.setVerticalMargins(constraintLayout, MediaUtils.dpToPx(context2, 6), null, 13);
                } else {
                    Intrinsics.checkNotNull(constraintLayout);
                    MediaUtils.setVerticalMargins(constraintLayout, 0, 0, 5);
                }
                ImageView imageViewAction = tvAppLayoutItemBinding.icon;
                // A new listener per bind, so a recycled TV row never dispatches clicks for its
                // previous item.
                constraintLayout.setOnClickListener(new ViewClickDispatcher(item, 8, tvSettingsViewHolder));
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                        imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_quality));
                    } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                        imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_audio));
                    } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                        if (PlayerTrackHelper.getActiveSubtitleOption() instanceof SubtitleTrack) {
                            imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_on));
                        } else {
                            imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_subtitle_off));
                        }
                    } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                        imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_playback_speed));
                    } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                        imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_settings_servers));
                    } else if (Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                        imageViewAction.setImageDrawable(Drawables.getDrawable(imageViewAction.getContext(), R.drawable.ic_player_settings_extra_buffer));
                    }
                    imageViewAction.setVisibility(padding);
                } else {
                    imageViewAction.setVisibility(8);
                }

                View view = tvAppLayoutItemBinding.colorPreview;
                View colorPreview = view;
                if (item instanceof FontColorEvent) {
                    colorPreview.setBackgroundTintList(ColorStateList.valueOf(((FontColorEvent) item).color));
                    // padding is 0 at this point, so the swatch becomes visible.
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
                            colorPreview.setVisibility(8);
                        }
                    }
                }

                TextView textViewTitle = tvAppLayoutItemBinding.title;
                String titleText = "";
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_label);
                    } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_audio_label);
                    } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_label);
                    } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_speed_label);
                    } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_servers_label);
                    } else {
                        if (!Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        titleText = textViewTitle.getContext().getString(R.string.player_settings_extra_buffer_server_label);
                    }
                } else if (item instanceof ConfigEntry) {
                    titleText = ((ConfigEntry) item).label;
                } else {
                    if (item instanceof QualityEvent) {
                        QualityEvent quality = (QualityEvent) item;
                        if (quality instanceof QualityAuto) {
                            if (quality.isSelected()) {
                                QualityAuto auto = (QualityAuto) item;
                                QualityFixed selected = QualityAuto.getSelected();
                                titleText = selected == null ? textViewTitle.getContext().getString(R.string.player_settings_quality_auto) : textViewTitle.getContext().getString(R.string.player_settings_quality_auto_selected,
                                        Integer.valueOf(selected.height));
                            } else {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_quality_auto);
                            }
                        } else {
                            if (!(quality instanceof QualityFixed)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            titleText = textViewTitle.getContext().getString(R.string.player_settings_quality,
                                    Integer.valueOf(((QualityFixed) item).height));
                        }
                    } else {
                        if (item instanceof SubtitleEvent) {
                            SubtitleEvent subtitle = (SubtitleEvent) item;
                            if (Intrinsics.areEqual(subtitle, defaults)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_label);
                            } else if (subtitle instanceof SubtitleOff) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_subtitles_off);
                            } else if (subtitle instanceof SubtitleTrack) {
                                titleText = ((SubtitleTrack) item).label;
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
                            } else if (Intrinsics.areEqual(nav, FontColorEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_color_label);
                            } else if (Intrinsics.areEqual(nav, TextSizeEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_text_size_label);
                            } else if (Intrinsics.areEqual(nav, FontOpacityEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_font_opacity_label);
                            } else if (Intrinsics.areEqual(nav, EdgeStyleEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_edge_style_label);
                            } else if (Intrinsics.areEqual(nav, BackgroundColorEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_color_label);
                            } else if (Intrinsics.areEqual(nav, CaptionOpacity.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_background_opacity_label);
                            } else if (Intrinsics.areEqual(nav, WindowColorEvent.options)) {
                                titleText = textViewTitle.getContext().getString(R.string.player_settings_caption_style_window_color_label);
                            } else {
                                if (!Intrinsics.areEqual(nav, WindowOpacityEvent.options)) {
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
                            titleText = item instanceof OpenSubtitlesItem ? ((OpenSubtitlesItem) item).settingsView.getTitle()
                                    : item instanceof SpeedEvent ? textViewTitle.getContext().getString(((SpeedEvent) item).labelRes) : item instanceof ExtraBufferingEvent ?
                                    textViewTitle.getContext().getString(((ExtraBufferingEvent) item).getLabelRes()) : item instanceof IdentityRecord ? ((IdentityRecord) item).name : "";
                        }
                    }
                }
                textViewTitle.setText(titleText);

                TextView textViewSummary = tvAppLayoutItemBinding.summary;
                String summaryText = "";
                if (item instanceof PlayerTrackHelper) {
                    PlayerTrackHelper category = (PlayerTrackHelper) item;
                    if (Intrinsics.areEqual(category, QualityEvent.INSTANCE)) {
                        QualityEvent activeQuality = PlayerTrackHelper.getActiveAudioOption();
                        if (activeQuality instanceof QualityAuto) {
                            QualityAuto auto = (QualityAuto) activeQuality;
                            QualityFixed selected = QualityAuto.getSelected();
                            summaryText = selected == null ? textViewSummary.getContext().getString(R.string.player_settings_quality_auto) : textViewSummary.getContext().getString(R.string.player_settings_quality_auto_selected,
                                    Integer.valueOf(selected.height));
                        } else {
                            if (!(activeQuality instanceof QualityFixed)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_quality,
                                    Integer.valueOf(((QualityFixed) activeQuality).height));
                        }
                    } else if (Intrinsics.areEqual(category, ConfigEntry.EMPTY)) {
                        Iterator isEnabled = ConfigEntry.registry.iterator();
                        Object next;
                        while (true) {
                            if (!isEnabled.hasNext()) {
                                next = null;
                                break;
                            }
                            next = isEnabled.next();
                            ConfigEntry it = (ConfigEntry) next;
                            if (it.kind.selected[it.flags]) {
                                break;
                            }
                        }
                        ConfigEntry enabled = (ConfigEntry) next;
                        if (enabled != null) {
                            summaryText = enabled.label;
                        } else {
                            summaryText = null;
                        }
                    } else if (Intrinsics.areEqual(category, SubtitleEvent.INSTANCE)) {
                        SubtitleEvent activeSub = PlayerTrackHelper.getActiveSubtitleOption();
                        if (activeSub instanceof SubtitleTrack) {
                            summaryText = ((SubtitleTrack) activeSub).label;
                        } else {
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_subtitles_off);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        }
                    } else if (Intrinsics.areEqual(category, SpeedEvent.INSTANCE)) {
                        summaryText = textViewSummary.getContext().getString(PlayerTrackHelper.getActiveSpeedOption().labelRes);
                    } else if (Intrinsics.areEqual(category, IdentityRecord.pool)) {
                        Iterator isEnabled2 = IdentityRecord.registry.iterator();
                        IdentityRecord identityRecord = null;
                        while (isEnabled2.hasNext()) {
                            Object next2 = isEnabled2.next();
                            if (((IdentityRecord) next2).enabled) {
                                identityRecord = (IdentityRecord) next2;
                                break;
                            }
                        }
                        summaryText = identityRecord != null ? identityRecord.name : null;
                        if (summaryText == null) {
                            summaryText = "";
                        }
                    } else {
                        if (!Intrinsics.areEqual(category, ExtraBufferingEvent.INSTANCE)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        Context context3 = textViewSummary.getContext();
                        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
                        summaryText = PlayerTrackHelper.describeExtraBufferProfile(context3);
                    }
                } else {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subText = (SubtitleEvent) item;
                        if (Intrinsics.areEqual(subText, defaults)) {
                            summaryText = textViewSummary.getContext().getString(R.string.player_settings_caption_style_sub_label);
                        } else if (subText instanceof SubtitleTrack) {
                            String value = ((SubtitleTrack) item).summary;
                            summaryText = value == null ? "" : value;
                        }
                    } else if (item instanceof NavItems) {
                        NavItems navText = (NavItems) item;
                        if (Intrinsics.areEqual(navText, ResetStyleItem.INSTANCE)) {
                            summaryText = "";
                        } else if (Intrinsics.areEqual(navText, FontColorEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(FontColorOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, TextSizeEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(TextSizeOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, FontOpacityEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(FontOpacityOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, EdgeStyleEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(EdgeStyleOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, BackgroundColorEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(BackgroundColorOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, CaptionOpacity.options)) {
                            summaryText = textViewSummary.getContext().getString(BackgroundOpacityOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else if (Intrinsics.areEqual(navText, WindowColorEvent.options)) {
                            summaryText = textViewSummary.getContext().getString(WindowColorOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        } else {
                            if (!Intrinsics.areEqual(navText, WindowOpacityEvent.options)) {
                                throw new NoWhenBranchMatchedException();
                            }
                            summaryText = textViewSummary.getContext().getString(WindowOpacityOptions.getInstance().labelRes);
                            Intrinsics.checkNotNullExpressionValue(summaryText, "getString(...)");
                        }
                    } else if (item instanceof OpenSubtitlesItem) {
                        summaryText = ((OpenSubtitlesItem) item).settingsView.openSubtitlesAdapter();
                    }
                }
                textViewSummary.setText(summaryText);
                CharSequence summary = textViewSummary.getText();
                Intrinsics.checkNotNullExpressionValue(summary, "getText(...)");
                textViewSummary.setVisibility(summary.length() == 0 ? 8 : 0);

                View checkIcon = tvAppLayoutItemBinding.checkIcon;
                if (item instanceof QualityEvent) {
                    checkIcon.setVisibility(((QualityEvent) item).isSelected() ? 0 : 8);
                } else if (item instanceof ConfigEntry) {
                    ConfigEntry config = (ConfigEntry) item;
                    checkIcon.setVisibility(config.kind.selected[config.flags] ? 0 : 8);
                } else {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subOption = (SubtitleEvent) item;
                        if (subOption instanceof SubtitleOff) {
                            checkIcon.setVisibility(((SubtitleOff) item).isSelected() ? 0 : 8);
                        } else {
                            checkIcon.setVisibility((subOption instanceof SubtitleTrack
                                    && ((SubtitleTrack) item).entry.selected[((SubtitleTrack) item).index]) ? 0 : 8);
                        }
                    } else if (item instanceof FontColorEvent) {
                        checkIcon.setVisibility(((FontColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof TextSizeEvent) {
                        checkIcon.setVisibility(((TextSizeEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof FontOpacityEvent) {
                        checkIcon.setVisibility(((FontOpacityEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof EdgeStyleEvent) {
                        EdgeStyleEvent edgeStyle = (EdgeStyleEvent) item;
                        checkIcon.setVisibility(edgeStyle.edgeType == ThemeUtils.getCaptionStyle().edgeType ? 0 : 8);
                    } else if (item instanceof BackgroundColorEvent) {
                        checkIcon.setVisibility(((BackgroundColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof CaptionOpacity) {
                        checkIcon.setVisibility(((CaptionOpacity) item).isSelected() ? 0 : 8);
                    } else if (item instanceof WindowColorEvent) {
                        checkIcon.setVisibility(((WindowColorEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof WindowOpacityEvent) {
                        checkIcon.setVisibility(((WindowOpacityEvent) item).isSelected() ? 0 : 8);
                    } else if (item instanceof SpeedEvent) {
                        checkIcon.setVisibility(((SpeedEvent) item).selected ? 0 : 8);
                    } else if (item instanceof ExtraBufferingEvent) {
                        checkIcon.setVisibility(((ExtraBufferingEvent) item).isSelected() ? 0 : 8);
                    } else {
                        checkIcon.setVisibility(((item instanceof IdentityRecord ? ((IdentityRecord) item).enabled : false) ? 0 : 8));
                    }
                }

                View divider = tvAppLayoutItemBinding.divider;
                if (!(item instanceof PlayerTrackHelper)) {
                    if (item instanceof SubtitleEvent) {
                        SubtitleEvent subOption = (SubtitleEvent) item;
                        if (!Intrinsics.areEqual(subOption, defaults)) {
                            if (!(subOption instanceof SubtitleOff) && !(subOption instanceof SubtitleTrack)) {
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
                divider.setVisibility(padding);
                return;
        }
    }

    /**
     * Type 0 lists DNS providers. items starts empty, so no rows appear until the public field is
     * replaced.
     */
    public PlayerSettingsAdapter(io.sentry.android.replay.v settingsView) {
        this.viewType = 0;
        this.settingsView = settingsView;
        this.items = EmptyList.INSTANCE;
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(int i, RecyclerView parent) {
        // The holder type follows the viewType set by the constructor, not the i argument, so one
        // adapter only ever produces one kind of holder.
        switch (this.viewType) {
            case 0:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater from = LayoutInflater.from(parent.getContext());
                int layoutId = R.layout.item_dns_provider_tv;
                // Inflated without attaching to the parent, because RecyclerView adds the item
                // view itself.
                View dnsProviderView = from.inflate(layoutId, parent, false);
                Intrinsics.checkNotNull(dnsProviderView);

                DnsProviderViewHolder dnsProviderViewHolder2 = new DnsProviderViewHolder(this, dnsProviderView);

                return dnsProviderViewHolder2;
            case 1:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater fromMobile = LayoutInflater.from(parent.getContext());
                MobileAppLayoutItemBinding inflate = MobileAppLayoutItemBinding.inflate(fromMobile, parent, false);
                // settingsView is cast to the view type that matches viewType. The type-1 and
                // type-2 constructors are what guarantee this match.
                PlayerSettingsMobileView view = (PlayerSettingsMobileView) this.settingsView;

                PlayerSettingsController playerSettingsController = new PlayerSettingsController(view, inflate);

                return playerSettingsController;
            default:
                Intrinsics.checkNotNullParameter(parent, "parent");
                LayoutInflater fromTv = LayoutInflater.from(parent.getContext());
                TvAppLayoutItemBinding inflate2 = TvAppLayoutItemBinding.inflate(fromTv, parent, false);
                PlayerSettingsTvView view2 = (PlayerSettingsTvView) this.settingsView;

                TvSettingsViewHolder tvSettingsViewHolder = new TvSettingsViewHolder(view2, inflate2);

                return tvSettingsViewHolder;
        }
    }

    // 0: DNS providers, 1: mobile player settings, 2: TV player settings
    public final int viewType;

    /**
     * Mobile settings list. Both arguments are checked for null before anything is stored.
     */
    public PlayerSettingsAdapter(PlayerSettingsMobileView settingsView, List items) {
        this.viewType = 1;
        Intrinsics.checkNotNullParameter(settingsView, "settingsView");
        Intrinsics.checkNotNullParameter(items, "items");
        this.settingsView = settingsView;
        this.items = items;
    }

    /**
     * TV settings list. Arguments are stored as given, so a null list only fails once the adapter
     * is asked for its count.
     */
    public PlayerSettingsAdapter(PlayerSettingsTvView playerSettingsTvView, List list) {
        this.viewType = 2;
        this.settingsView = playerSettingsTvView;
        this.items = list;
    }
}
