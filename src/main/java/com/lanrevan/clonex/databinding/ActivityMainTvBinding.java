/*
 * Binds the activity_main_tv layout: a ConstraintLayout root with a NavigationSlideView and a
 * FragmentContainerView. It matches the mobile main binding but has navMain in place of a
 * BottomNavigationView. inflate inflates and delegates to bind, which resolves nav_main, then
 * nav_main_fragment, and throws a NullPointerException naming the first id it cannot find.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.lanrevan.clonex.R;
import com.lanrevan.navigation.widget.NavigationSlideView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainTvBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final NavigationSlideView navMain;

    @NonNull
    public final FragmentContainerView navMainFragment;

    private ActivityMainTvBinding(@NonNull ConstraintLayout rootView,
            @NonNull NavigationSlideView navMain, @NonNull FragmentContainerView navMainFragment) {
        this.rootView = rootView;
        this.navMain = navMain;
        this.navMainFragment = navMainFragment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is neither attached nor given layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main_tv, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainTvBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.nav_main;
            // A view with this id that is not a NavigationSlideView fails the cast with
            // ClassCastException rather than reaching the missing-id path.
            NavigationSlideView navMain = (NavigationSlideView) ViewBindings.findChildViewById(rootView, id);
            if (navMain == null) {
                break missingId;
            }

            id = R.id.nav_main_fragment;
            FragmentContainerView navMainFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
            if (navMainFragment == null) {
                break missingId;
            }

            // The root cast assumes the layout root is a ConstraintLayout.
            return new ActivityMainTvBinding((ConstraintLayout) rootView, navMain, navMainFragment);
        }
        // id still holds the lookup that broke out, for example nav_main_fragment when navMain was
        // found but the container was not.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
