/*
 * Binds the activity_main_mobile layout: a ConstraintLayout root holding a BottomNavigationView
 * and a FragmentContainerView. bind finds both by id, checking bnv_main before nav_main_fragment,
 * and throws a NullPointerException naming the first one absent. inflate inflates the layout and
 * delegates to bind.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainMobileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bnvMain;

    /**
     * Looked up by nav_main_fragment, the same id ActivityMainTvBinding uses for its container, so
     * code that reaches the container by that id works with either layout.
     */
    @NonNull
    public final FragmentContainerView navMainFragment;

    private ActivityMainMobileBinding(@NonNull ConstraintLayout rootView,
            @NonNull BottomNavigationView bnvMain,
            @NonNull FragmentContainerView navMainFragment) {
        this.rootView = rootView;
        this.bnvMain = bnvMain;
        this.navMainFragment = navMainFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainMobileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainMobileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params, and addView does the attaching, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_main_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainMobileBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so the error below can name whichever view was
        // missing.
        int id;
        missingId: {
            id = R.id.bnv_main;
            BottomNavigationView bnvMain = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
            if (bnvMain == null) {
                break missingId;
            }

            id = R.id.nav_main_fragment;
            FragmentContainerView navMainFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navMainFragment == null) {
                break missingId;
            }

            return new ActivityMainMobileBinding((ConstraintLayout) rootView, bnvMain,
                    navMainFragment);
        }
        // Reached only through a break, when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
