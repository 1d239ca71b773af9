/*
 * Holds typed references to the views of one category row inflated from its layout, so an adapter
 * reaches the title and the horizontal grid without repeated lookups. inflate builds the binding
 * and getRoot returns the row's constraint-layout root.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrevan.clonex.R;

public final class CategoryItemBinding implements ViewBinding {
    public final HorizontalGridView categoryList;
    public final ConstraintLayout root;
    public final TextView titleView;

    public CategoryItemBinding(ConstraintLayout constraintLayout, HorizontalGridView horizontalGridView, TextView view) {
        this.root = constraintLayout;
        this.categoryList = horizontalGridView;
        this.titleView = view;
    }

    /**
     * Inflates without attaching to the recycler view, leaving attachment to the recycler. Each
     * required child is looked up in turn, and the first one missing is named in the thrown
     * exception.
     */
    public static CategoryItemBinding inflate(LayoutInflater layoutInflater, RecyclerView recyclerView) {
        View root = layoutInflater.inflate(R.layout.item_category_tv, recyclerView, false);
        // Tracks which view ID is being checked so the error message can name the one that was not
        // found.
        int i = R.id.hgv_category;
        HorizontalGridView categoryList = (HorizontalGridView) ViewBindings.findChildViewById(root, R.id.hgv_category);
        if (categoryList != null) {
            i = R.id.tv_category_title;
            TextView titleView = (TextView) ViewBindings.findChildViewById(root, R.id.tv_category_title);
            if (titleView != null) {
                return new CategoryItemBinding((ConstraintLayout) root, categoryList, titleView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
