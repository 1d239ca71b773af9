/*
 * Binds the content_movie_cast_tv layout to typed fields: a leanback HorizontalGridView for the
 * cast row and a TextView label under a ConstraintLayout root. The inflate overloads build the
 * tree and pass it to bind. bind finds both children by ID and throws naming the first missing
 * one, or else returns the instance.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * bind is the only creator, so both fields refer to views confirmed present under getRoot().
 */
public final class ContentMovieCastTvBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HorizontalGridView hgvMovieCast;

    @NonNull
    public final TextView tvMovieCastLabel;

    private ContentMovieCastTvBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull HorizontalGridView hgvMovieCast,
            @NonNull TextView tvMovieCastLabel) {
        this.rootView = rootView;
        this.hgvMovieCast = hgvMovieCast;
        this.tvMovieCastLabel = tvMovieCastLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * In the labeled block, a null from either lookup jumps to the throw. The grid is looked up
     * before the label, so when both are absent the grid's ID is named.
     */
    @NonNull
    public static ContentMovieCastTvBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.hgv_movie_cast;
            HorizontalGridView hgvMovieCast = rootView.findViewById(id);
            if (hgvMovieCast == null) {
                break missingId;
            }

            id = R.id.tv_movie_cast_label;
            TextView tvMovieCastLabel = rootView.findViewById(id);
            if (tvMovieCastLabel == null) {
                break missingId;
            }

            // This throws ClassCastException when the root view is not a ConstraintLayout.
            return new ContentMovieCastTvBinding((ConstraintLayout) rootView, hgvMovieCast,
                    tvMovieCastLabel);
        }
        // This point is reached only by a break. getResourceName turns the failed id into a
        // package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentMovieCastTvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentMovieCastTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach so that it returns the layout root itself, with
        // layout params from parent when one is given.
        View root = inflater.inflate(R.layout.content_movie_cast_tv, parent, false);
        if (attachToParent) {
            // With attachToParent true, a null parent makes this throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
