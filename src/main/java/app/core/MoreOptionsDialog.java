package app.core;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainMobileActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Bottom-sheet dialog with events, favorites, history, settings and logout entries, coloured from
 * the selected theme. The events entry is hidden when no events callback is given.
 */
public final class MoreOptionsDialog extends BottomSheetDialog {
    public final DetailBinding binding;
    public final Function0<Unit> onMoreEvents;
    public final Function0<Unit> onMoreFavorites;
    public final Function0<Unit> onMoreHistory;
    public final Function0<Unit> onMoreLogout;
    public final Function0<Unit> onMoreSettings;
    public final ThemeColors theme;

    /**
     * Every view is looked up before any styling. If one is absent the constructor throws, so no
     * half-bound dialog exists. The callbacks are stored first because the click wiring at the end
     * reads the fields.
     */
    public MoreOptionsDialog(MainMobileActivity mainMobileActivity, Function0<Unit> eventsAction, Function0<Unit> favoritesAction, Function0<Unit> historyAction, MainMenuAction settingsAction, MainMenuAction logoutAction) {
        super(mainMobileActivity);
        this.onMoreEvents = eventsAction;
        this.onMoreFavorites = favoritesAction;
        this.onMoreHistory = historyAction;
        this.onMoreSettings = settingsAction;
        this.onMoreLogout = logoutAction;
        // Inflated with no parent and no attach; setContentView attaches the root later.
        View inflate = getLayoutInflater().inflate(R.layout.dialog_more_options_mobile, null, false);
        // Each lookup records its id first so a missing view can be reported by name
        int i = R.id.arrow_more_events;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_more_events);
        if (imageView != null) {
            i = R.id.arrow_more_favorites;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_more_favorites);
            if (imageView2 != null) {
                i = R.id.arrow_more_history;
                ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_more_history);
                if (imageView3 != null) {
                    i = R.id.arrow_more_logout;
                    ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_more_logout);
                    if (imageView4 != null) {
                        i = R.id.arrow_more_settings;
                        ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_more_settings);
                        if (imageView5 != null) {
                            i = R.id.icon_box_events;
                            FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.icon_box_events);
                            if (frameLayout != null) {
                                i = R.id.icon_box_favorites;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.icon_box_favorites);
                                if (frameLayout2 != null) {
                                    i = R.id.icon_box_history;
                                    FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.icon_box_history);
                                    if (frameLayout3 != null) {
                                        i = R.id.icon_box_logout;
                                        FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.icon_box_logout);
                                        if (frameLayout4 != null) {
                                            i = R.id.icon_box_settings;
                                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(inflate, R.id.icon_box_settings);
                                            if (frameLayout5 != null) {
                                                i = R.id.icon_more_events;
                                                ImageView imageView6 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_more_events);
                                                if (imageView6 != null) {
                                                    i = R.id.icon_more_favorites;
                                                    ImageView imageView7 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_more_favorites);
                                                    if (imageView7 != null) {
                                                        i = R.id.icon_more_history;
                                                        ImageView imageView8 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_more_history);
                                                        if (imageView8 != null) {
                                                            i = R.id.icon_more_logout;
                                                            ImageView imageView9 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_more_logout);
                                                            if (imageView9 != null) {
                                                                i = R.id.icon_more_settings;
                                                                ImageView imageView10 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.icon_more_settings);
                                                                if (imageView10 != null) {
                                                                    i = R.id.item_more_events;
                                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_more_events);
                                                                    if (linearLayout != null) {
                                                                        i = R.id.item_more_favorites;
                                                                        LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_more_favorites);
                                                                        if (linearLayout2 != null) {
                                                                            i = R.id.item_more_history;
                                                                            LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_more_history);
                                                                            if (linearLayout3 != null) {
                                                                                i = R.id.item_more_logout;
                                                                                LinearLayout linearLayout4 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_more_logout);
                                                                                if (linearLayout4 != null) {
                                                                                    i = R.id.item_more_settings;
                                                                                    LinearLayout linearLayout5 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.item_more_settings);
                                                                                    if (linearLayout5 != null) {
                                                                                        i = R.id.more_divider;
                                                                                        View divider = ViewBindings.findChildViewById(inflate, R.id.more_divider);
                                                                                        if (divider != null) {
                                                                                            i = R.id.more_sheet_handle;
                                                                                            View sheetHandle = ViewBindings.findChildViewById(inflate, R.id.more_sheet_handle);
                                                                                            if (sheetHandle != null) {
                                                                                                i = R.id.more_sheet_root;
                                                                                                LinearLayout linearLayout6 = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.more_sheet_root);
                                                                                                if (linearLayout6 != null) {
                                                                                                    i = R.id.tv_more_events;
                                                                                                    TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_events);
                                                                                                    if (textView != null) {
                                                                                                        i = R.id.tv_more_events_subtitle;
                                                                                                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_events_subtitle);
                                                                                                        if (textView2 != null) {
                                                                                                            i = R.id.tv_more_favorites;
                                                                                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_favorites);
                                                                                                            if (textView3 != null) {
                                                                                                                i = R.id.tv_more_favorites_subtitle;
                                                                                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_favorites_subtitle);
                                                                                                                if (textView4 != null) {
                                                                                                                    i = R.id.tv_more_history;
                                                                                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_history);
                                                                                                                    if (textView5 != null) {
                                                                                                                        i = R.id.tv_more_history_subtitle;
                                                                                                                        TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_history_subtitle);
                                                                                                                        if (textView6 != null) {
                                                                                                                            i = R.id.tv_more_logout;
                                                                                                                            TextView textView7 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_logout);
                                                                                                                            if (textView7 != null) {
                                                                                                                                i = R.id.tv_more_logout_subtitle;
                                                                                                                                TextView textView8 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_logout_subtitle);
                                                                                                                                if (textView8 != null) {
                                                                                                                                    i = R.id.tv_more_settings;
                                                                                                                                    TextView textView9 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_settings);
                                                                                                                                    if (textView9 != null) {
                                                                                                                                        i = R.id.tv_more_settings_subtitle;
                                                                                                                                        TextView textView10 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_settings_subtitle);
                                                                                                                                        if (textView10 != null) {
                                                                                                                                            i = R.id.tv_more_subtitle;
                                                                                                                                            TextView textView11 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_subtitle);
                                                                                                                                            if (textView11 != null) {
                                                                                                                                                i = R.id.tv_more_title;
                                                                                                                                                TextView textView12 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tv_more_title);
                                                                                                                                                if (textView12 != null) {
                                                                                                                                                    // The layout root must be a NestedScrollView or this
                                                                                                                                                    // cast throws ClassCastException. Arguments must
                                                                                                                                                    // follow DetailBinding's parameter order. Many share
                                                                                                                                                    // a type, so a swap still compiles but styles and
                                                                                                                                                    // wires the wrong views.
                                                                                                                                                    // The rows go where this sheet reads them: events infoLayout, favourites castLayout, history genreLayout,
                                                                                                                                                    // settings actionLayout, logout ratingLayout.
                                                                                                                                                    this.binding = new DetailBinding((NestedScrollView) inflate, imageView, imageView2, imageView3, imageView4, imageView5, frameLayout, frameLayout2, frameLayout3, frameLayout4, frameLayout5, imageView6, imageView7, imageView8, imageView9, imageView10, linearLayout5, linearLayout2, linearLayout3, linearLayout, linearLayout4, divider, sheetHandle, linearLayout6, textView, textView2, textView3, textView4, textView5, textView6, textView7, textView8, textView9, textView10, textView11, textView12);
                                                                                                                                                    AppLayoutSetting appLayoutSetting2 = AppLayoutSetting.SELECTED_THEME;
                                                                                                                                                    String themeName = appLayoutSetting2.getValue();
                                                                                                                                                    // Theme read once at construction and kept in a
                                                                                                                                                    // final field; a null setting falls back to
                                                                                                                                                    // "default". Changing the setting later does not
                                                                                                                                                    // restyle an open dialog. onCreate also reads this
                                                                                                                                                    // field.
                                                                                                                                                    this.theme = ThemeUtils.getThemeColors(themeName == null ? "default" : themeName);
                                                                                                                                                    setContentView(inflate);
                                                                                                                                                    // A tap outside the sheet dismisses the dialog.
                                                                                                                                                    setCanceledOnTouchOutside(true);
                                                                                                                                                    int mutedColor = this.theme.text;
                                                                                                                                                    int primaryTextColor = this.theme.foreground;
                                                                                                                                                    int secondaryTextColor = this.theme.text;
                                                                                                                                                    // Handle colour is the muted theme colour passed
                                                                                                                                                    // through withAlpha with 120.
                                                                                                                                                    int handleColor = ColorUtils.setAlphaComponent(this.theme.text, 120);
                                                                                                                                                    // Sheet background with rounded top corners only
                                                                                                                                                    GradientDrawable gradientDrawable = new GradientDrawable();
                                                                                                                                                    // Shape 0 is GradientDrawable.RECTANGLE, the only
                                                                                                                                                    // shape that honours corner radii.
                                                                                                                                                    gradientDrawable.setShape(0);
                                                                                                                                                    gradientDrawable.setColor(this.theme.background);
                                                                                                                                                    // Radius is given in dp and scaled to pixels. For
                                                                                                                                                    // example, 28 at density 2.0 gives 56 px and at 3.0
                                                                                                                                                    // gives 84 px.
                                                                                                                                                    float cornerRadius = 28.0f * getContext().getResources().getDisplayMetrics().density;
                                                                                                                                                    // Eight values form x/y pairs for top-left,
                                                                                                                                                    // top-right, bottom-right and bottom-left. Only the
                                                                                                                                                    // top two corners are rounded; the bottom stays
                                                                                                                                                    // square.
                                                                                                                                                    gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, 0.0f, 0.0f, 0.0f, 0.0f});
                                                                                                                                                    linearLayout6.setBackground(gradientDrawable);
                                                                                                                                                    // The small 2 dp radius rounds the ends of the thin
                                                                                                                                                    // drag handle.
                                                                                                                                                    sheetHandle.setBackground(createRoundedDrawable(handleColor, 2.0f));
                                                                                                                                                    textView12.setTextColor(primaryTextColor);
                                                                                                                                                    textView11.setTextColor(secondaryTextColor);
                                                                                                                                                    // Four item labels take the primary text colour. The
                                                                                                                                                    // logout label is not in this list and is coloured
                                                                                                                                                    // through the binding further down.
                                                                                                                                                    for (TextView textView13 : Arrays.asList(new TextView[]{textView, textView3, textView5, textView9})) {
                                                                                                                                                        textView13.setTextColor(primaryTextColor);
                                                                                                                                                    }
                                                                                                                                                    // From here styling goes through DetailBinding
                                                                                                                                                    // fields. Which view each loop touches depends on
                                                                                                                                                    // the argument order used above, not on these field
                                                                                                                                                    // names.
                                                                                                                                                    TextView textView14 = this.binding.runtimeText;
                                                                                                                                                    TextView textView15 = this.binding.ratingText;
                                                                                                                                                    for (TextView textView16 : Arrays.asList(new TextView[]{this.binding.titleText, this.binding.overviewText, textView14, textView15})) {
                                                                                                                                                        textView16.setTextColor(secondaryTextColor);
                                                                                                                                                    }
                                                                                                                                                    int accentColor = this.theme.accent;
                                                                                                                                                    // Icon boxes use the accent colour through withAlpha
                                                                                                                                                    // with 30, so they stay lighter than the
                                                                                                                                                    // accent-tinted icons.
                                                                                                                                                    int iconBoxColor = ColorUtils.setAlphaComponent(this.theme.accent, 30);
                                                                                                                                                    FrameLayout frameLayout6 = this.binding.castFrame;
                                                                                                                                                    FrameLayout frameLayout7 = this.binding.favoriteFrame;
                                                                                                                                                    for (FrameLayout frameLayout8 : Arrays.asList(new FrameLayout[]{this.binding.posterFrame, this.binding.bannerFrame, frameLayout6, frameLayout7})) {
                                                                                                                                                        // Each box gets its own drawable from
                                                                                                                                                        // createRoundedDrawable, so no instance is shared
                                                                                                                                                        // between views.
                                                                                                                                                        frameLayout8.setBackground(createRoundedDrawable(iconBoxColor, 14.0f));
                                                                                                                                                    }
                                                                                                                                                    ImageView imageView11 = this.binding.watchedImage;
                                                                                                                                                    ImageView imageView12 = this.binding.menuImage;
                                                                                                                                                    for (ImageView imageView13 : Arrays.asList(new ImageView[]{this.binding.playImage, this.binding.shareImage, imageView11, imageView12})) {
                                                                                                                                                        // ColorStateList.valueOf gives one tint for every
                                                                                                                                                        // state, so pressed or focused icons keep the
                                                                                                                                                        // accent.
                                                                                                                                                        imageView13.setImageTintList(ColorStateList.valueOf(accentColor));
                                                                                                                                                    }
                                                                                                                                                    ImageView imageView14 = this.binding.logoImage;
                                                                                                                                                    ImageView imageView15 = this.binding.backImage;
                                                                                                                                                    for (ImageView imageView16 : Arrays.asList(new ImageView[]{this.binding.posterImage, this.binding.bannerImage, imageView14, imageView15})) {
                                                                                                                                                        imageView16.setImageTintList(ColorStateList.valueOf(mutedColor));
                                                                                                                                                    }
                                                                                                                                                    // Ripple colour for the four regular items;
                                                                                                                                                    // withAlpha with 38 keeps the press highlight faint.
                                                                                                                                                    int itemRippleColor = ColorUtils.setAlphaComponent(this.theme.accent, 38);
                                                                                                                                                    LinearLayout linearLayout7 = this.binding.genreLayout;
                                                                                                                                                    LinearLayout linearLayout8 = this.binding.actionLayout;
                                                                                                                                                    for (LinearLayout linearLayout9 : Arrays.asList(new LinearLayout[]{this.binding.infoLayout, this.binding.castLayout, linearLayout7, linearLayout8})) {
                                                                                                                                                        // Both drawables are created per item inside the
                                                                                                                                                        // loop. A Drawable instance shared across views
                                                                                                                                                        // would share bounds and state.
                                                                                                                                                        GradientDrawable createRoundedDrawable = createRoundedDrawable(0, 16.0f);
                                                                                                                                                        GradientDrawable createRoundedDrawable2 = createRoundedDrawable(-1, 16.0f);
                                                                                                                                                        // Content is transparent (colour 0), so only the
                                                                                                                                                        // ripple shows. The mask is opaque (-1);
                                                                                                                                                        // RippleDrawable uses only its alpha to clip the
                                                                                                                                                        // ripple to the rounded 16 dp shape.
                                                                                                                                                        linearLayout9.setBackground(new RippleDrawable(ColorStateList.valueOf(itemRippleColor), createRoundedDrawable, createRoundedDrawable2));
                                                                                                                                                    }
                                                                                                                                                    // The logout item uses a fixed red accent
                                                                                                                                                    int rgb = Color.rgb(255, 107, 107);
                                                                                                                                                    // Same 14 dp radius as the other icon boxes, but
                                                                                                                                                    // filled from the fixed red with alpha 28.
                                                                                                                                                    GradientDrawable createRoundedDrawable3 = createRoundedDrawable(ColorUtils.setAlphaComponent(rgb, 28), 14.0f);
                                                                                                                                                    FrameLayout frameLayout9 = this.binding.ratingFrame;
                                                                                                                                                    frameLayout9.setBackground(createRoundedDrawable3);
                                                                                                                                                    this.binding.trailerImage.setImageTintList(ColorStateList.valueOf(rgb));
                                                                                                                                                    this.binding.genreText.setTextColor(rgb);
                                                                                                                                                    // This text colour is derived from the fixed red and
                                                                                                                                                    // the secondary text colour with factor 0.42, so it
                                                                                                                                                    // follows the theme.
                                                                                                                                                    this.binding.yearText.setTextColor(ColorUtils.blendARGB(rgb, secondaryTextColor, 0.42f));
                                                                                                                                                    this.binding.castImage.setImageTintList(ColorStateList.valueOf(ColorUtils.setAlphaComponent(rgb, 180)));
                                                                                                                                                    int logoutRippleColor = ColorUtils.setAlphaComponent(rgb, 38);
                                                                                                                                                    GradientDrawable createRoundedDrawable4 = createRoundedDrawable(0, 16.0f);
                                                                                                                                                    GradientDrawable createRoundedDrawable5 = createRoundedDrawable(-1, 16.0f);
                                                                                                                                                    // A fresh content/mask pair, separate from the
                                                                                                                                                    // loop's drawables, for the same reason of not
                                                                                                                                                    // sharing instances.
                                                                                                                                                    RippleDrawable rippleDrawable = new RippleDrawable(ColorStateList.valueOf(logoutRippleColor), createRoundedDrawable4, createRoundedDrawable5);
                                                                                                                                                    LinearLayout linearLayout10 = this.binding.ratingLayout;
                                                                                                                                                    linearLayout10.setBackground(rippleDrawable);
                                                                                                                                                    // Divider fill is the muted colour through withAlpha
                                                                                                                                                    // with 36.
                                                                                                                                                    this.binding.divider.setBackgroundColor(ColorUtils.setAlphaComponent(mutedColor, 36));
                                                                                                                                                    // 8 is View.GONE and 0 is View.VISIBLE. GONE also
                                                                                                                                                    // frees the item's space, so the list closes up when
                                                                                                                                                    // there is no events callback.
                                                                                                                                                    this.binding.infoLayout.setVisibility(this.onMoreEvents == null ? 8 : 0);
                                                                                                                                                    Function0<Unit> eventsCallback = this.onMoreEvents;
                                                                                                                                                    // A listener is attached only when the events
                                                                                                                                                    // callback exists, matching the visibility rule just
                                                                                                                                                    // above.
                                                                                                                                                    if (eventsCallback != null) {
                                                                                                                                                        View view = this.binding.infoLayout;
                                                                                                                                                        view.setOnClickListener(clicked -> {
                                                                                                                                                        // The sheet closes before the action runs.
                                                                                                                                                        dismiss();
                                                                                                                                                        eventsCallback.invoke();
                                                                                                                                                    });
                                                                                                                                                    }
                                                                                                                                                    View view2 = this.binding.castLayout;
                                                                                                                                                    // The remaining four entries always get a listener,
                                                                                                                                                    // whatever value their callback holds.
                                                                                                                                                    view2.setOnClickListener(clicked -> {
                                                                                                                                                        // The sheet closes before the action runs.
                                                                                                                                                        dismiss();
                                                                                                                                                        this.onMoreFavorites.invoke();
                                                                                                                                                    });
                                                                                                                                                    View view3 = this.binding.genreLayout;
                                                                                                                                                    view3.setOnClickListener(clicked -> {
                                                                                                                                                        // The sheet closes before the action runs.
                                                                                                                                                        dismiss();
                                                                                                                                                        this.onMoreHistory.invoke();
                                                                                                                                                    });
                                                                                                                                                    View view4 = this.binding.actionLayout;
                                                                                                                                                    view4.setOnClickListener(clicked -> {
                                                                                                                                                        // The sheet closes before the action runs.
                                                                                                                                                        dismiss();
                                                                                                                                                        this.onMoreSettings.invoke();
                                                                                                                                                    });
                                                                                                                                                    View view5 = this.binding.ratingLayout;
                                                                                                                                                    view5.setOnClickListener(clicked -> {
                                                                                                                                                        // The sheet closes before the action runs.
                                                                                                                                                        dismiss();
                                                                                                                                                        this.onMoreLogout.invoke();
                                                                                                                                                    });
                                                                                                                                                    return;
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. i still holds that view's id, so the message
        // names the first missing view by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Builds a rectangle with one radius on all corners, given in dp. For example, 16 at density
     * 3.0 gives 48 px. Colour 0 is transparent and -1 is opaque white.
     */
    public final GradientDrawable createRoundedDrawable(int i, float f) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(0);
        gradientDrawable.setColor(i);
        gradientDrawable.setCornerRadius(f * getContext().getResources().getDisplayMetrics().density);
        return gradientDrawable;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setNavigationBarColor(this.theme.background);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            // Colour 0 clears the container's own fill, so the root's rounded top corners show
            // instead of a square backdrop.
            frameLayout.setBackgroundColor(0);
            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(frameLayout);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            behavior.setSkipCollapsed(true);
        }
    }
}
