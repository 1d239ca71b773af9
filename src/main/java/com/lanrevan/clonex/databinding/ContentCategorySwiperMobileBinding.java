/*
 * Binds content_category_swiper_mobile: a ConstraintLayout root with a ViewPager2 and a
 * LinearLayout indicator container. bind looks up ll_dots_indicator, then vp_category_swiper, and
 * builds the instance only when both exist. Otherwise it throws a NullPointerException naming the
 * first absent id. inflate inflates the layout with the given parent and passes the root to bind.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ContentCategorySwiperMobileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under ll_dots_indicator, the same id the TV swiper binding uses, so both layouts
     * expose this container under one id.
     */
    @NonNull
    public final LinearLayout llDotsIndicator;

    @NonNull
    public final ViewPager2 vpCategorySwiper;

    private ContentCategorySwiperMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout llDotsIndicator, @NonNull ViewPager2 vpCategorySwiper) {
        this.rootView = rootView;
        this.llDotsIndicator = llDotsIndicator;
        this.vpCategorySwiper = vpCategorySwiper;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContentCategorySwiperMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentCategorySwiperMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // addView below, not the inflater, attaches the root, so a null parent with attachToParent
        // true fails there with NullPointerException.
        View root = inflater.inflate(R.layout.content_category_swiper_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentCategorySwiperMobileBinding bind(@NonNull View rootView) {
        int id;
        // Checks run in field order, so if both views are missing only ll_dots_indicator is
        // reported.
        missingId: {
            id = R.id.ll_dots_indicator;
            LinearLayout llDotsIndicator = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llDotsIndicator == null) {
                break missingId;
            }

            id = R.id.vp_category_swiper;
            ViewPager2 vpCategorySwiper = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (vpCategorySwiper == null) {
                break missingId;
            }

            return new ContentCategorySwiperMobileBinding((ConstraintLayout) rootView,
                    llDotsIndicator, vpCategorySwiper);
        }
        // Converts the id of the failed lookup to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
