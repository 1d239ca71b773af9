/*
 * Binds the layout_is_loading_mobile layout: a progress bar, an error text, a retry text view and
 * a ConstraintLayout Group. Callers get an instance from inflate or bind, and bind only returns
 * once all four children are found, in a fixed order. Otherwise it throws a NullPointerException
 * naming the first missing id.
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

public final class LayoutIsLoadingMobileBinding implements ViewBinding {
    /**
     * View handed to bind, cast to ConstraintLayout; a root of any other type fails with
     * ClassCastException.
     */
    private final ConstraintLayout rootView;

    /**
     * Typed as TextView, so the layout may use any TextView subclass for it; another view type
     * fails the cast in bind.
     */
    public final TextView btnIsLoadingRetry;

    /**
     * A ConstraintLayout Group found by id like the other children; it must be present for binding
     * to succeed.
     */
    public final Group gIsLoadingRetry;

    public final ProgressBar pbIsLoading;

    public final TextView tvIsLoadingError;

    private LayoutIsLoadingMobileBinding(ConstraintLayout rootView, TextView btnIsLoadingRetry,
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
    public static LayoutIsLoadingMobileBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflation with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIsLoadingMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so parent only provides layout params; addView then attaches
        // manually, which requires parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.layout_is_loading_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutIsLoadingMobileBinding bind(@NonNull View rootView) {

        int id;
        // Order is retry text, group, progress bar, error text; id is updated before each search,
        // so if pb_is_loading is missing the first two succeed and id holds R.id.pb_is_loading at
        // the break.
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

            return new LayoutIsLoadingMobileBinding((ConstraintLayout) rootView, btnIsLoadingRetry,
                    gIsLoadingRetry, pbIsLoading, tvIsLoadingError);
        }
        // Builds the error text from the resource name of the id left by the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
