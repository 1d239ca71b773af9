/*
 * Inflates the mobile home fragment layout and bundles its root with three required children: a
 * nested loading-state binding, the provider logo and the home list. If a child is missing,
 * inflate throws a NullPointerException naming the first one not found. Every variant returns the
 * same root view from b.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;

import app.core.qt0;

public final class HomeMobileBinding implements qt0 {
    public final int variant;

    public final ConstraintLayout rootView;

    /**
     * A nested binding built by ItemDao.bind from the is_loading child, not a raw view.
     */
    public final ItemDao loadingState;

    public final ImageView providerLogo;

    public final RecyclerView homeList;

    public HomeMobileBinding(ConstraintLayout rootView, ItemDao loadingState, ImageView providerLogo,
            RecyclerView homeList, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.loadingState = loadingState;
        this.providerLogo = providerLogo;
        this.homeList = homeList;
    }

    @Override
    public final View b() {
        // All three branches return rootView, so variant does not change the result.
        switch (variant) {
            case 0:
                return rootView;
            case 1:
                return rootView;
            default:
                return rootView;
        }
    }

    public static HomeMobileBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the caller must add the root to a parent.
        View root = inflater.inflate(R.layout.fragment_home_mobile, parent, false);
        int id = R.id.is_loading;
        // id is reassigned just before each lookup, so on failure it names the view that was
        // missing. For example, if the logo is absent, id still holds iv_provider_logo when the
        // exception is built.
        View loadingState = Interceptors.findChild(root, id);
        if (loadingState != null) {
            ItemDao binding_loadingState = ItemDao.bind(loadingState);
            id = R.id.iv_provider_logo;
            ImageView providerLogo = (ImageView) Interceptors.findChild(root, id);
            if (providerLogo != null) {
                id = R.id.rv_home;
                RecyclerView homeList = (RecyclerView) Interceptors.findChild(root, id);
                if (homeList != null) {
                    // Every binding built here has variant 0.
                    return new HomeMobileBinding((ConstraintLayout) root, binding_loadingState,
                            providerLogo, homeList, 0);
                }
            }
        }
        // Reached only when a lookup returned null.
        String missingId =
                root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
