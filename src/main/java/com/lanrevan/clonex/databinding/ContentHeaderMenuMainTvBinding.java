/*
 * Binds the content_header_menu_main_tv layout to typed fields: an icon ImageView and title and
 * subtitle TextViews under a NavigationSlideHeaderView root. Both inflate overloads build the tree
 * and hand it to bind. bind looks up the three children by ID, throws naming the first one
 * missing, and otherwise builds the instance.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrevan.clonex.R;
import com.lanrevan.navigation.widget.NavigationSlideHeaderView;

import androidx.viewbinding.ViewBinding;

/**
 * Only bind creates instances, so each field refers to a view already found in the tree under
 * getRoot().
 */
public final class ContentHeaderMenuMainTvBinding implements ViewBinding {

    /**
     * The root's type is NavigationSlideHeaderView, and bind casts the given view to it.
     */
    @NonNull
    private final NavigationSlideHeaderView rootView;

    @NonNull
    public final ImageView ivNavigationHeaderIcon;

    @NonNull
    public final TextView tvNavigationHeaderSubtitle;

    @NonNull
    public final TextView tvNavigationHeaderTitle;

    private ContentHeaderMenuMainTvBinding(
            @NonNull NavigationSlideHeaderView rootView,
            @NonNull ImageView ivNavigationHeaderIcon,
            @NonNull TextView tvNavigationHeaderSubtitle,
            @NonNull TextView tvNavigationHeaderTitle) {
        this.rootView = rootView;
        this.ivNavigationHeaderIcon = ivNavigationHeaderIcon;
        this.tvNavigationHeaderSubtitle = tvNavigationHeaderSubtitle;
        this.tvNavigationHeaderTitle = tvNavigationHeaderTitle;
    }

    @Override
    @NonNull
    public NavigationSlideHeaderView getRoot() {
        return rootView;
    }

    /**
     * A labeled block checks each lookup, and a null breaks to the throw. The icon is checked
     * first, then the subtitle, then the title, so the first one missing in that order is
     * reported. findViewById also checks the root view itself.
     */
    @NonNull
    public static ContentHeaderMenuMainTvBinding bind(@NonNull View rootView) {
        // Each lookup records its ID so that a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.iv_navigation_header_icon;
            ImageView ivNavigationHeaderIcon = rootView.findViewById(id);
            if (ivNavigationHeaderIcon == null) {
                break missingId;
            }

            id = R.id.tv_navigation_header_subtitle;
            TextView tvNavigationHeaderSubtitle = rootView.findViewById(id);
            if (tvNavigationHeaderSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_navigation_header_title;
            TextView tvNavigationHeaderTitle = rootView.findViewById(id);
            if (tvNavigationHeaderTitle == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the view passed in is not a
            // NavigationSlideHeaderView.
            return new ContentHeaderMenuMainTvBinding((NavigationSlideHeaderView) rootView,
                    ivNavigationHeaderIcon, tvNavigationHeaderSubtitle, tvNavigationHeaderTitle);
        }
        // This is reached only through a break, with id set to the failed lookup, and
        // getResourceName supplies its package:type/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ContentHeaderMenuMainTvBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentHeaderMenuMainTvBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root even when parent supplies
        // layout params.
        View root = inflater.inflate(R.layout.content_header_menu_main_tv, parent, false);
        if (attachToParent) {
            // parent must be non-null here, or this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
