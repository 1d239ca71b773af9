/*
 * Binds the layout_is_loading_tv layout and exposes its progress bar, error text, retry text view
 * and Group as public final fields. Both inflate overloads produce a view tree and route it
 * through bind. bind searches the four children in a fixed order and throws on the first one
 * missing, so every returned binding holds only non-null views.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutIsLoadingTvBinding implements ViewBinding {
    /**
     * Cast from the bound view to ConstraintLayout; getRoot returns it unchanged.
     */
    private final ConstraintLayout rootView;

    /**
     * Declared as a TextView; the view found under btn_is_loading_retry must be castable to
     * TextView or bind throws ClassCastException.
     */
    public final TextView btnIsLoadingRetry;

    /**
     * Group from ConstraintLayout, required like the visible children.
     */
    public final Group gIsLoadingRetry;

    public final ProgressBar pbIsLoading;

    public final TextView tvIsLoadingError;

    private LayoutIsLoadingTvBinding(ConstraintLayout rootView, TextView btnIsLoadingRetry,
            Group gIsLoadingRetry, ProgressBar pbIsLoading, TextView tvIsLoadingError) {
        this.rootView = rootView;
        this.btnIsLoadingRetry = btnIsLoadingRetry;
        this.gIsLoadingRetry = gIsLoadingRetry;
        this.pbIsLoading = pbIsLoading;
        this.tvIsLoadingError = tvIsLoadingError;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIsLoadingTvBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, no attachment: returns a binding whose root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIsLoadingTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed false regardless of the flag; parent then only supplies layout
        // params, and attaching happens through addView, which needs parent non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.layout_is_loading_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIsLoadingTvBinding bind(@NonNull View rootView) {

        int id;
        // id always names the view being searched, so a break carries the first missing id out of
        // the block; when every lookup succeeds the block returns and the throw below is skipped.
        missingId: {
            id = R.id.btn_is_loading_retry;
            TextView btnIsLoadingRetry = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (btnIsLoadingRetry == null) {
                break missingId;
            }

            id = R.id.g_is_loading_retry;
            Group gIsLoadingRetry = (Group) ViewBindings.findChildViewById(rootView, id);
            if (gIsLoadingRetry == null) {
                break missingId;
            }

            id = R.id.pb_is_loading;
            ProgressBar pbIsLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbIsLoading == null) {
                break missingId;
            }

            id = R.id.tv_is_loading_error;
            TextView tvIsLoadingError = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIsLoadingError == null) {
                break missingId;
            }

            return new LayoutIsLoadingTvBinding((ConstraintLayout) rootView, btnIsLoadingRetry,
                    gIsLoadingRetry, pbIsLoading, tvIsLoadingError);
        }
        // Resolves the numeric id to its resource name to make the exception message readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
