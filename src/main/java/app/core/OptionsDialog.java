/*
 * Builds one side dialog for two different jobs: an options panel for an Episode, Movie or TvShow,
 * and a picker that lets the user choose between the mobile and the TV app layout. Each
 * constructor inflates its layout, looks up every required child view inside a labelled block, and
 * throws a NullPointerException naming the first view it cannot find. The binding field holds
 * different things depending on the constructor: the current source's database for the options
 * panel, or a layout binding for the picker. In the picker, a single Ref.ObjectRef selection is
 * shared by the row listeners, the apply button and the static refresh methods, so a change made
 * by one is seen by the others.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.bumptech.glide.Glide;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.database.AppDatabase;
import com.lanrevan.clonex.databinding.DialogAppLayoutMobileBinding;
import com.lanrevan.clonex.databinding.DialogAppLayoutTvBinding;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Season;
import com.lanrevan.clonex.models.TvShow;

import common.AppSettings;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.internal.Ref;

/**
 * Either constructor is chosen by its second argument's type: an Object builds the media options
 * panel, an int builds the layout picker.
 */
public final class OptionsDialog extends Dialog {

    // Holds the layout binding of the app layout dialogs, or the database in the show options dialog.
    public final Object binding;

    /**
     * Fills the panel from show when it is an Episode, a Movie or a TvShow. For any other value no
     * branch runs, so only the cancel listener and the window sizing are applied, and the views
     * keep their layout defaults.
     */
    public OptionsDialog(Context context, Object show) {
        super(context);

        // The layout is inflated with no parent, so its root layout params are not applied; the
        // window size is set explicitly at the end instead.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_options_tv, null, false);
        // missingId is updated before each lookup, so when the block is left early the exception
        // names the exact view that was not found.
        int missingId;
        // Leaving this block early means a required view is missing.
        views:
        {
            missingId = R.id.btn_option_cancel;
            TextView btnOptionCancel = (TextView) ViewBindings.findChildViewById(view, R.id.btn_option_cancel);
            if (btnOptionCancel == null)
                break views;
            missingId = R.id.btn_option_episode_open_tv_show;
            TextView btnOptionEpisodeOpenTvShow = (TextView) ViewBindings.findChildViewById(view, R.id.btn_option_episode_open_tv_show);
            if (btnOptionEpisodeOpenTvShow == null)
                break views;
            missingId = R.id.btn_option_program_clear;
            TextView btnOptionProgramClear = (TextView) ViewBindings.findChildViewById(view, R.id.btn_option_program_clear);
            if (btnOptionProgramClear == null)
                break views;
            missingId = R.id.btn_option_show_favorite;
            TextView btnOptionShowFavorite = (TextView) ViewBindings.findChildViewById(view, R.id.btn_option_show_favorite);
            if (btnOptionShowFavorite == null)
                break views;
            missingId = R.id.btn_option_show_watched;
            TextView btnOptionShowWatched = (TextView) ViewBindings.findChildViewById(view, R.id.btn_option_show_watched);
            if (btnOptionShowWatched == null)
                break views;
            missingId = R.id.iv_options_show_poster;
            ImageView ivOptionsShowPoster = (ImageView) ViewBindings.findChildViewById(view, R.id.iv_options_show_poster);
            if (ivOptionsShowPoster == null)
                break views;
            missingId = R.id.tv_options_show_title;
            TextView tvOptionsShowTitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_options_show_title);
            if (tvOptionsShowTitle == null)
                break views;
            missingId = R.id.tv_show_subtitle;
            TextView tvShowSubtitle = (TextView) ViewBindings.findChildViewById(view, R.id.tv_show_subtitle);
            if (tvShowSubtitle == null)
                break views;

            // The block is only reached when every required child was found, so the root can be
            // treated as the layout's ConstraintLayout.
            ConstraintLayout root = (ConstraintLayout) view;

            // In this constructor, binding holds the database instance rather than a layout
            // binding.
            // The current provider's database, where the favourites and history screens read.
            binding = AppDatabase.versionInfo.getDatabaseFor(context, AppSettings.getCurrentSource().getName());

            setContentView(root);

            // The cancel button gets a ClickDispatcher that holds this dialog; the same dispatcher
            // is built for every kind of show.
            ClickDispatcher dispatcher = new ClickDispatcher(26, this);

            btnOptionCancel.setOnClickListener(dispatcher);

            // Episodes offer "open show", watched and clear-history actions, but no favourite
            // action.
            if (show instanceof Episode) {
                Episode ep = (Episode) show;
                TvShow epShow = ep.getTvShow();
                // The episode's still, else its show's poster.
                String poster = ep.getPoster() != null ? ep.getPoster() : epShow != null ? epShow.getPoster() : null;
                // The poster can still be null here, when neither the episode nor its show has
                // one.
                Glide.with(getContext()).load(poster).into(ivOptionsShowPoster);
                // When the episode has no show, or the show has no title, the title is set to an
                // empty string rather than null.
                tvOptionsShowTitle.setText(epShow == null || epShow.getTitle() == null ? "" : epShow.getTitle());
                Season season = ep.getSeason();
                // An untitled episode is named with the episode_number string formatted with its
                // number, so an untitled episode 4 gets that string filled with 4.
                String episodeName = ep.getTitle() == null ? getContext().getString(R.string.episode_number, ep.getNumber()) : ep.getTitle();
                // A missing season, or season number 0, selects the format without a season.
                // Otherwise, for example, season 2, episode 5, titled "Pilot", is formatted as
                // episode_item_info with (2, 5, "Pilot").
                tvShowSubtitle.setText(
                        season == null || season.getNumber() == 0 ? getContext().getString(
                                R.string.episode_item_info_episode_only,
                                ep.getNumber(),
                                episodeName
                        ) :
                                getContext().getString(
                                        R.string.episode_item_info,
                                        season.getNumber(),
                                        ep.getNumber(),
                                        episodeName
                                )
                );

                // The listener receives the button, the episode, this dialog and the constant 3.
                // This is the only ActionClickListener built with the button as its first
                // argument.
                btnOptionEpisodeOpenTvShow.setOnClickListener(
                        new ActionClickListener(
                                btnOptionEpisodeOpenTvShow,
                                ep,
                                this,
                                3
                        )
                );
                // The button is shown only when its context is an AppCompatActivity whose current
                // fragment, as found by MediaUtils.findCurrentFragment, is a HomeTvFragment. Any
                // other context or fragment hides it.
                btnOptionEpisodeOpenTvShow.setVisibility(
                        (btnOptionEpisodeOpenTvShow.getContext() instanceof AppCompatActivity ?
                                MediaUtils.findCurrentFragment((AppCompatActivity) btnOptionEpisodeOpenTvShow.getContext()) :
                                null) instanceof HomeTvFragment ?
                                View.VISIBLE :
                                View.GONE
                );
                // Initial focus goes to this button. When the line above has hidden it, the view
                // is gone and cannot take the focus.
                btnOptionEpisodeOpenTvShow.requestFocus();

                btnOptionShowFavorite.setVisibility(View.GONE);

                // The watched button and the clear button share the EpisodeOptionListener class
                // and are told apart by its last argument, 0 or 1.
                btnOptionShowWatched.setOnClickListener(new EpisodeOptionListener(this, ep, 0));
                // The label names the opposite of the current state, so an episode that is already
                // watched shows the "unwatched" option.
                btnOptionShowWatched.setText(
                        (ep.isWatched() ?
                                btnOptionShowWatched.getContext().getString(R.string.option_show_unwatched) :
                                btnOptionShowWatched.getContext().getString(R.string.option_show_watched))
                );
                btnOptionShowWatched.setVisibility(View.VISIBLE);

                btnOptionProgramClear.setOnClickListener(new EpisodeOptionListener(this, ep, 1));
                // Clearing is offered only when the episode has a watch history.
                btnOptionProgramClear.setVisibility(ep.getWatchHistory() == null ? View.GONE : View.VISIBLE);
            } else if (show instanceof Movie) {
                // Movies offer favourite, watched and clear-history actions, and no "open show".
                Movie movie = (Movie) show;

                Glide.with(getContext()).load(movie.getPoster()).into(ivOptionsShowPoster);
                tvOptionsShowTitle.setText(movie.getTitle());
                Calendar released = movie.getReleased();
                // The subtitle is only the release year, formatted with the pattern "yyyy". A
                // movie with no release date gets null text, which leaves the subtitle empty.
                tvShowSubtitle.setText(released == null ? null : MediaUtils.formatDate(released, "yyyy"));

                btnOptionEpisodeOpenTvShow.setVisibility(View.GONE);

                // All three movie buttons use MovieOptionListener, told apart by its last
                // argument: 0 for favourite, 1 for watched and 2 for clear.
                btnOptionShowFavorite.setOnClickListener(new MovieOptionListener(this, movie, 0));
                btnOptionShowFavorite.setText(
                        (movie.isFavorite() ?
                                btnOptionShowFavorite.getContext().getString(R.string.option_show_unfavorite) :
                                btnOptionShowFavorite.getContext().getString(R.string.option_show_favorite))
                );
                btnOptionShowFavorite.setVisibility(View.VISIBLE);
                // For movies the favourite button takes the initial focus, because the "open show"
                // button is hidden.
                btnOptionShowFavorite.requestFocus();

                btnOptionShowWatched.setOnClickListener(new MovieOptionListener(this, movie, 1));
                btnOptionShowWatched.setText(
                        (movie.isWatched() ?
                                btnOptionShowWatched.getContext().getString(R.string.option_show_unwatched) :
                                btnOptionShowWatched.getContext().getString(R.string.option_show_watched))
                );
                btnOptionShowWatched.setVisibility(View.VISIBLE);

                btnOptionProgramClear.setOnClickListener(new MovieOptionListener(this, movie, 2));
                btnOptionProgramClear.setVisibility(movie.getWatchHistory() == null ? View.GONE : View.VISIBLE);
            } else if (show instanceof TvShow) {
                // A TvShow offers only the favourite action; the watched, clear and "open show"
                // buttons are all hidden.
                TvShow tvShow = (TvShow) show;

                Glide.with(getContext()).load(tvShow.getPoster()).into(ivOptionsShowPoster);
                tvOptionsShowTitle.setText(tvShow.getTitle());
                Calendar released = tvShow.getReleased();
                tvShowSubtitle.setText(released == null ? null : MediaUtils.formatDate(released, "yyyy"));

                btnOptionEpisodeOpenTvShow.setVisibility(View.GONE);

                // The favourite action is wired through a ViewClickDispatcher that holds this
                // dialog, the constant 14 and the show.
                btnOptionShowFavorite.setOnClickListener(
                        new ViewClickDispatcher(
                                this,
                                14,
                                tvShow
                        )
                );
                btnOptionShowFavorite.setText(
                        (tvShow.isFavorite() ?
                                btnOptionShowFavorite.getContext().getString(R.string.option_show_unfavorite) :
                                btnOptionShowFavorite.getContext().getString(R.string.option_show_favorite))
                );
                btnOptionShowFavorite.setVisibility(View.VISIBLE);
                btnOptionShowFavorite.requestFocus();

                btnOptionShowWatched.setVisibility(View.GONE);

                btnOptionProgramClear.setVisibility(View.GONE);
            }

            // getWindow can return null, and the window's attributes are checked for null before
            // the gravity is set on them.
            Window window = getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null)
                    attributes.gravity = 8388613; // Gravity.END
                window.setAttributes(attributes);

                // The panel takes 35% of the screen width and the full screen height. On a display
                // 1920 px wide, (int) (1920 * 0.35) gives 672 px.
                window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.35),
                        context.getResources().getDisplayMetrics().heightPixels);
            }
            // Returning here skips the exception below, which is reached only when the block is
            // left early.
            return;
        }
        // getResourceName turns the numeric ID into its resource name, so the message shows which
        // view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * Builds the layout picker. A mode of 1 uses the TV layout, row bindings and listeners; every
     * other mode value uses the mobile ones. Both branches follow the same steps.
     */
    public OptionsDialog(Context context, int mode) {
        super(context);

        // The stored layout choice is read from this setting to preselect a row.
        AppLayoutSetting type = AppLayoutSetting.APP_LAYOUT;

        if (mode == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_layout_tv, null, false);
            int missingId;
            // Leaving this block early means a required view is missing.
            views:
            {
                missingId = R.id.btn_app_layout_apply;
                Button btnAppLayoutApply = (Button) ViewBindings.findChildViewById(view, R.id.btn_app_layout_apply);
                if (btnAppLayoutApply == null)
                    break views;
                missingId = R.id.ll_app_layout;
                LinearLayout llAppLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_app_layout);
                if (llAppLayout == null)
                    break views;
                missingId = R.id.tv_app_layout_title;
                // The title is checked for presence only; it is not kept or changed afterwards.
                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_app_layout_title) == null)
                    break views;

                ConstraintLayout root = (ConstraintLayout) view;
                // From here on, the field holds a DialogAppLayoutTvBinding, which is the type
                // refreshTvSelection casts it to.
                this.binding = DialogAppLayoutTvBinding.bind(root);
                setContentView(root);

                // This holder is shared by reference with every row listener and with the apply
                // button's listener, so they all read and write the same selection.
                Ref.ObjectRef<AppLayoutType> selection = new Ref.ObjectRef<>();
                // The stored number is matched against each constant's value field. If the setting
                // is null or no constant matches, the selection stays null, and the refresh call
                // below then disables the apply button.
                Number value = type.get();
                AppLayoutType selected = null;
                if (value != null) {
                    int intValue = value.intValue();
                    for (AppLayoutType candidate : AppLayoutType.values()) {
                        if (candidate.value == intValue) {
                            selected = candidate;
                            break;
                        }
                    }
                }
                selection.element = selected;

                // The row order comes from this list: MOBILE first, then TV. The focus chain below
                // follows the same order.
                List<AppLayoutType> types = java.util.Arrays.asList(AppLayoutType.MOBILE, AppLayoutType.TV);

                List<Pair<AppLayoutType, TvAppLayoutItemBinding>> items = new ArrayList<>(types.size());
                for (AppLayoutType type2 : types) {
                    // Each row is inflated with attachToParent set to true, so it is added to
                    // llAppLayout in list order as it is created.
                    items.add(new Pair<>(type2, TvAppLayoutItemBinding.inflate(LayoutInflater.from(context), ((DialogAppLayoutTvBinding) binding).llAppLayout, true)));
                }

                for (Pair<AppLayoutType, TvAppLayoutItemBinding> item : items) {
                    AppLayoutType layout = item.getFirst();
                    TvAppLayoutItemBinding itemBinding = item.getSecond();

                    // Rows show only their label and check mark; the subtitle, icon, arrow and
                    // badge are hidden.
                    itemBinding.subtitle.setVisibility(View.GONE);
                    ((TvAppLayoutItemBinding) item.getSecond()).icon.setVisibility(View.GONE);

                    // The label is picked by ordinal: 0 gets the mobile string and 1 the TV
                    // string. Any other ordinal throws NoWhenBranchMatchedException.
                    switch (layout.ordinal()) {
                        case 0:
                            itemBinding.label.setText(context.getString(R.string.app_layout_mobile));

                            break;
                        case 1:
                            itemBinding.label.setText(context.getString(R.string.app_layout_tv));

                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    itemBinding.arrow.setVisibility(View.GONE);

                    itemBinding.badge.setVisibility(View.GONE);

                    // This sets the initial check mark, and refreshTvSelection sets it again from
                    // the same selection after the listeners are attached.
                    itemBinding.check.setVisibility((selection.element == layout ?
                            View.VISIBLE :
                            View.GONE));
                }

                // Builds a vertical focus chain. The first row's "up" points to itself, so focus
                // stops there, and the last row's "down" leads to the apply button. With two rows:
                // row0 has up=row0 and down=row1, while row1 has up=row0 and down=apply.
                int index = 0;
                for (Pair<AppLayoutType, TvAppLayoutItemBinding> item : items) {
                    TvAppLayoutItemBinding binding = items.get(index).getSecond();

                    // Inflated rows may have no ID (-1). Each one gets a generated ID so the
                    // neighbouring rows' focus targets refer to a real view.
                    if (binding.root.getId() == -1)
                        binding.root.setId(View.generateViewId());

                    binding.root.setNextFocusUpId(
                            (index == 0 ?
                                    binding.root.getId() :
                                    (items.get(index - 1).getSecond()).root.getId())
                    );

                    binding.root.setNextFocusDownId(
                            (index == items.size() - 1 ?
                                    ((DialogAppLayoutTvBinding) this.binding).btnAppLayoutApply.getId() :
                                    (items.get(index + 1).getSecond()).root.getId())
                    );

                    index++;
                }

                for (Pair<AppLayoutType, TvAppLayoutItemBinding> item : items) {
                    TvAppLayoutItemBinding it = item.getSecond();

                    // Each row gets a click listener and a key listener that share the selection,
                    // the full row list, the row's own binding and this dialog. Both are given
                    // mode 1 here, where the mobile branch passes 0.
                    it.root.setOnClickListener(new SelectionClickListener(
                            selection,
                            items,
                            it,
                            this,
                            1
                    ));

                    it.root.setOnKeyListener(new SelectionKeyListener(
                            selection,
                            items,
                            it,
                            this,
                            1
                    ));
                }

                ((DialogAppLayoutTvBinding) this.binding).btnAppLayoutApply.setFocusable(true);
                ((DialogAppLayoutTvBinding) this.binding).btnAppLayoutApply.setFocusableInTouchMode(true);

                // The apply button's "up" goes back to the first row, or to -1 when there are no
                // rows. Its click listener then receives the shared selection, the context and
                // this dialog.
                Pair<AppLayoutType, TvAppLayoutItemBinding> firstItem = items.isEmpty() ? null : items.get(0);
                ((DialogAppLayoutTvBinding) this.binding).btnAppLayoutApply.setNextFocusUpId((
                        (firstItem == null || firstItem.getSecond() == null || (firstItem.getSecond()).root == null) ?
                                -1 :
                                (firstItem.getSecond()).root.getId()));

                ((DialogAppLayoutTvBinding) this.binding).btnAppLayoutApply.setOnClickListener(new ActionClickListener(
                        selection,
                        context,
                        this,
                        1
                ));

                // This brings the check marks and the apply button's enabled state in line with
                // the preselected value. The next step posts a FocusRequester to the root, so it
                // runs later on the UI thread rather than during construction.
                refreshTvSelection(items, this, selection);

                ((DialogAppLayoutTvBinding) this.binding).getRoot().post(new FocusRequester(1, items));

                // The TV picker is 90% of the screen width, and -2 (wrap content) in height. On a
                // display 1920 px wide this gives 1728 px.
                Window window = getWindow();
                if (window != null)
                    window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9), -2);
                return;
            }
            // This is reached only when one of the three required views is missing from the TV
            // layout.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        } else {
            // The mobile branch differs from the TV branch in three ways: rows are made focusable
            // with a focus listener, the mobile binding types are used, and the window takes the
            // full screen width.
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_app_layout_mobile, null, false);
            int missingId;
            // Leaving this block early means a required view is missing.
            views:
            {
                missingId = R.id.btn_app_layout_apply;
                Button btnAppLayoutApply = (Button) ViewBindings.findChildViewById(view, R.id.btn_app_layout_apply);
                if (btnAppLayoutApply == null)
                    break views;
                missingId = R.id.ll_app_layout;
                LinearLayout llAppLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.ll_app_layout);
                if (llAppLayout == null)
                    break views;
                missingId = R.id.tv_app_layout_title;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.tv_app_layout_title) == null)
                    break views;

                ConstraintLayout root = (ConstraintLayout) view;
                // From here on, the field holds a DialogAppLayoutMobileBinding, which is the type
                // refreshMobileSelection casts it to.
                this.binding = DialogAppLayoutMobileBinding.bind(root);
                setContentView(root);

                Ref.ObjectRef<AppLayoutType> selection = new Ref.ObjectRef<>();
                // As in the TV branch, a null setting or a value that matches no constant leaves
                // nothing selected.
                Number value = type.get();
                AppLayoutType selected = null;
                if (value != null) {
                    int intValue = value.intValue();
                    for (AppLayoutType candidate : AppLayoutType.values()) {
                        if (candidate.value == intValue) {
                            selected = candidate;
                            break;
                        }
                    }
                }
                selection.element = selected;

                List<AppLayoutType> types = java.util.Arrays.asList(AppLayoutType.MOBILE, AppLayoutType.TV);

                List<Pair<AppLayoutType, MobileAppLayoutItemBinding>> items = new ArrayList<>(types.size());
                for (AppLayoutType type2 : types) {
                    items.add(new Pair<>(type2, MobileAppLayoutItemBinding.inflate(LayoutInflater.from(context), ((DialogAppLayoutMobileBinding) binding).llAppLayout, true)));
                }

                for (Pair<AppLayoutType, MobileAppLayoutItemBinding> item : items) {
                    AppLayoutType layout = item.getFirst();
                    MobileAppLayoutItemBinding itemBinding = item.getSecond();

                    itemBinding.subtitle.setVisibility(View.GONE);
                    ((MobileAppLayoutItemBinding) item.getSecond()).icon.setVisibility(View.GONE);

                    switch (layout.ordinal()) {
                        case 0:
                            itemBinding.label.setText(context.getString(R.string.app_layout_mobile));

                            break;
                        case 1:
                            itemBinding.label.setText(context.getString(R.string.app_layout_tv));

                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    itemBinding.arrow.setVisibility(View.GONE);

                    itemBinding.badge.setVisibility(View.GONE);

                    itemBinding.check.setVisibility((selection.element == layout ?
                            View.VISIBLE :
                            View.GONE));

                    // Rows are made focusable even in touch mode, so keys and the focus chain
                    // below can reach them. Each row also gets a FocusScaleListener built with 0.
                    itemBinding.root.setFocusable(true);
                    itemBinding.root.setFocusableInTouchMode(true);
                    itemBinding.root.setOnFocusChangeListener(new FocusScaleListener(0));
                }

                int index = 0;
                for (Pair<AppLayoutType, MobileAppLayoutItemBinding> item : items) {
                    // The local variable binding is the row's binding and hides the field, which
                    // is why the apply button below is reached through this.binding.
                    MobileAppLayoutItemBinding binding = items.get(index).getSecond();

                    if (binding.root.getId() == -1)
                        binding.root.setId(View.generateViewId());

                    binding.root.setNextFocusUpId(
                            (index == 0 ?
                                    binding.root.getId() :
                                    (items.get(index - 1).getSecond()).root.getId())
                    );

                    binding.root.setNextFocusDownId(
                            (index == items.size() - 1 ?
                                    ((DialogAppLayoutMobileBinding) this.binding).btnAppLayoutApply.getId() :
                                    (items.get(index + 1).getSecond()).root.getId())
                    );

                    index++;
                }

                for (Pair<AppLayoutType, MobileAppLayoutItemBinding> item : items) {
                    MobileAppLayoutItemBinding it = item.getSecond();

                    // As in the TV branch, each row shares the selection and the row list with its
                    // listeners, here with mode 0.
                    it.root.setOnClickListener(new SelectionClickListener(
                            selection,
                            items,
                            it,
                            this,
                            0
                    ));

                    it.root.setOnKeyListener(new SelectionKeyListener(
                            selection,
                            items,
                            it,
                            this,
                            0
                    ));
                }

                ((DialogAppLayoutMobileBinding) this.binding).btnAppLayoutApply.setFocusable(true);
                ((DialogAppLayoutMobileBinding) this.binding).btnAppLayoutApply.setFocusableInTouchMode(true);

                Pair<AppLayoutType, MobileAppLayoutItemBinding> firstItem = items.isEmpty() ? null : items.get(0);
                ((DialogAppLayoutMobileBinding) this.binding).btnAppLayoutApply.setNextFocusUpId((
                        (firstItem == null || firstItem.getSecond() == null || (firstItem.getSecond()).root == null) ?
                                -1 :
                                (firstItem.getSecond()).root.getId()));

                ((DialogAppLayoutMobileBinding) this.binding).btnAppLayoutApply.setOnClickListener(new ActionClickListener(
                        selection,
                        context,
                        this,
                        0
                ));

                // This initial sync disables the apply button and dims it when no layout is
                // preselected.
                refreshMobileSelection(items, this, selection);

                ((DialogAppLayoutMobileBinding) this.binding).getRoot().post(new FocusRequester(0, items));

                Window window = getWindow();
                // The mobile picker spans the full screen width and wraps its content in height.
                if (window != null)
                    window.setLayout(context.getResources().getDisplayMetrics().widthPixels, -2);
                return;
            }
            // This is reached only when one of the three required views is missing from the mobile
            // layout.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }

    }

    /**
     * Shows the check mark only on the row whose type equals the current selection. The apply
     * button is enabled at full opacity when something is selected, and disabled at alpha 0.6 when
     * nothing is. The dialog's binding is cast to the mobile type, so it must be a dialog built by
     * the int constructor with a mode other than 1.
     */
    public static void refreshMobileSelection(List<Pair<AppLayoutType, MobileAppLayoutItemBinding>> rows, OptionsDialog dialog, Ref.ObjectRef<AppLayoutType> selection) {
        for (final Pair<AppLayoutType, MobileAppLayoutItemBinding> item : rows) {
            ImageView checkView = item.getSecond().check;

            checkView.setVisibility((selection.element == item.getFirst()) ? View.VISIBLE : View.GONE);
        }

        ((DialogAppLayoutMobileBinding) dialog.binding).btnAppLayoutApply.setEnabled(selection.element != null ? true : false);

        ((DialogAppLayoutMobileBinding) dialog.binding).btnAppLayoutApply.setAlpha((selection.element != null ? 1.0F : 0.6F));
    }

    /**
     * The TV counterpart of refreshMobileSelection, with the same check-mark and apply-button
     * rules. It casts the binding to the TV type, so it needs a dialog built with mode 1.
     */
    public static void refreshTvSelection(List<Pair<AppLayoutType, TvAppLayoutItemBinding>> rows, OptionsDialog dialog, Ref.ObjectRef<AppLayoutType> selection) {
        for (final Pair<AppLayoutType, TvAppLayoutItemBinding> item : rows) {
            ImageView checkView = item.getSecond().check;

            checkView.setVisibility((selection.element == item.getFirst()) ? View.VISIBLE : View.GONE);
        }

        ((DialogAppLayoutTvBinding) dialog.binding).btnAppLayoutApply.setEnabled(selection.element != null ? true : false);

        ((DialogAppLayoutTvBinding) dialog.binding).btnAppLayoutApply.setAlpha((selection.element != null ? 1.0F : 0.6F));
    }

}
