/*
 * Gives typed access to the views of the item_category_mobile layout: a RecyclerView and a title
 * TextView, with no loading block. inflate builds the tree and hands the root to bind. bind checks
 * for rv_category and then tv_category_title, and either returns a binding holding both or throws
 * NullPointerException naming the first id it could not find.
 */
package com.lanrevan.clonex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemCategoryMobileBinding implements ViewBinding {
    public final RecyclerView rvCategory;
    private final ConstraintLayout rootView;
    public final TextView tvCategoryTitle;

    private ItemCategoryMobileBinding(ConstraintLayout rootView, RecyclerView rvCategory, TextView tvCategoryTitle) {
        this.rootView = rootView;
        this.rvCategory = rvCategory;
        this.tvCategoryTitle = tvCategoryTitle;
    }

    /**
     * Returns the same root that bind received, already cast to ConstraintLayout.
     */
    @Override // e2.a_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ItemCategoryMobileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemCategoryMobileBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the row; it is added to parent afterwards only if
        // attachToParent is true, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.item_category_mobile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCategoryMobileBinding bind(View rootView) {
        // id holds the lookup in progress, so if rv_category is missing the title is never looked
        // up and the message names rv_category.
        int id = R.id.rv_category;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = R.id.tv_category_title;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textView != null) {
                // The root cast throws ClassCastException if the layout's top view is not a
                // ConstraintLayout.
                return new ItemCategoryMobileBinding((ConstraintLayout) rootView, recyclerView, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
