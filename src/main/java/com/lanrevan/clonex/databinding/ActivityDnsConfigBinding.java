/*
 * Wraps the inflated activity_dns_config layout, whose root FrameLayout is itself the fragment
 * container, so getRoot and fragmentContainer return the same view. Callers either use inflate,
 * which inflates and then binds, or call bind on a root they already have.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;

public final class ActivityDnsConfigBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityDnsConfigBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDnsConfigBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDnsConfigBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and addView attaches the root, so parent
        // must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_dns_config, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDnsConfigBinding bind(@NonNull View rootView) {
        // The cast below would accept null, so without this check the result would be a binding
        // whose fields are null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        FrameLayout fragmentContainer = (FrameLayout) rootView;

        return new ActivityDnsConfigBinding((FrameLayout) rootView, fragmentContainer);
    }
}
