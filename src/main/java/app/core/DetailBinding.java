/*
 * Holds references to the views of a detail screen layout, handed in once through the constructor,
 * and exposes the NestedScrollView as the layout root. No view lookup or inflation happens here,
 * so whoever calls the constructor has already found each view. Every stored field is final and is
 * set only in the constructor.
 */
package app.core;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * ViewBinding requires only getRoot. Callers use the returned root as the screen's content view,
 * and use the fields to reach individual views.
 */
public final class DetailBinding implements ViewBinding {
    /**
     * The NonNull annotations inform lint and other tools but add no runtime check, so a null
     * argument would be stored as is.
     */
    @NonNull
    public final ImageView backImage;
    @NonNull
    public final ImageView bannerImage;
    @NonNull
    public final FrameLayout bannerFrame;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView castImage;
    @NonNull
    public final FrameLayout castFrame;
    @NonNull
    public final LinearLayout castLayout;
    @NonNull
    public final LinearLayout genreLayout;
    @NonNull
    public final TextView genreText;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView playImage;
    @NonNull
    public final ImageView posterImage;
    @NonNull
    public final FrameLayout posterFrame;
    @NonNull
    public final TextView ratingText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView overviewText;
    @NonNull
    public final FrameLayout ratingFrame;
    @NonNull
    public final LinearLayout ratingLayout;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final ImageView shareImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final FrameLayout favoriteFrame;
    @NonNull
    public final ImageView watchedImage;
    @NonNull
    public final ImageView trailerImage;
    @NonNull
    public final TextView runtimeText;
    @NonNull
    public final TextView yearText;
    @NonNull
    public final ImageView menuImage;
    /**
     * scrollView is the object getRoot hands out.
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * The parameter order differs from the field declaration order, and many parameters share a
     * type. A swapped argument therefore compiles and binds the wrong view, so callers must follow
     * this exact order.
     */
    public DetailBinding(
            @NonNull NestedScrollView scrollView,
            @NonNull ImageView backImage,
            @NonNull ImageView bannerImage,
            @NonNull ImageView castImage,
            @NonNull ImageView logoImage,
            @NonNull ImageView playImage,
            @NonNull FrameLayout bannerFrame,
            @NonNull FrameLayout castFrame,
            @NonNull FrameLayout posterFrame,
            @NonNull FrameLayout ratingFrame,
            @NonNull FrameLayout favoriteFrame,
            @NonNull ImageView posterImage,
            @NonNull ImageView shareImage,
            @NonNull ImageView watchedImage,
            @NonNull ImageView trailerImage,
            @NonNull ImageView menuImage,
            @NonNull LinearLayout actionLayout,
            @NonNull LinearLayout castLayout,
            @NonNull LinearLayout genreLayout,
            @NonNull LinearLayout infoLayout,
            @NonNull LinearLayout ratingLayout,
            @NonNull View divider,
            @NonNull View secondDivider,
            @NonNull LinearLayout bottomLayout,
            @NonNull TextView genreLabel,
            @NonNull TextView genreText,
            @NonNull TextView ratingLabel,
            @NonNull TextView ratingText,
            @NonNull TextView overviewLabel,
            @NonNull TextView overviewText,
            @NonNull TextView infoText,
            @NonNull TextView titleText,
            @NonNull TextView runtimeLabel,
            @NonNull TextView runtimeText,
            @NonNull TextView yearText,
            @NonNull TextView footerText
    ) {
        // Each assignment stores a reference, so the binding and the view hierarchy share the same
        // view objects.
        this.scrollView   = scrollView;
        this.backImage    = backImage;
        this.bannerImage  = bannerImage;
        this.castImage    = castImage;
        this.logoImage    = logoImage;
        this.playImage    = playImage;
        this.bannerFrame  = bannerFrame;
        this.castFrame    = castFrame;
        this.posterFrame  = posterFrame;
        this.ratingFrame  = ratingFrame;
        this.favoriteFrame = favoriteFrame;
        this.posterImage  = posterImage;
        this.shareImage   = shareImage;
        this.watchedImage  = watchedImage;
        this.trailerImage  = trailerImage;
        this.menuImage     = menuImage;
        this.actionLayout = actionLayout;
        this.castLayout   = castLayout;
        this.genreLayout  = genreLayout;
        this.infoLayout   = infoLayout;
        this.ratingLayout = ratingLayout;
        this.divider      = divider;
        this.genreText    = genreText;
        this.ratingText   = ratingText;
        this.overviewText = overviewText;
        this.infoText     = infoText;
        this.titleText    = titleText;
        this.runtimeText   = runtimeText;
        this.yearText      = yearText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.scrollView;
    }
}
