/*
 * Adjusts the main screen's bottom navigation each time the destination changes. The bar shows
 * only on six top-level destinations, and the more item is checked when arriving at events. Menu
 * items are shown or hidden by the current content source. The movies-home item appears only for
 * event or catalog sources, and the movies and TV shows items are hidden for live TV or channel
 * sources.
 */
package app.core;

import android.view.MenuItem;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.databinding.ActivityMainMobileBinding;
import com.lanrevan.clonex.ui.SixItemBottomNavigationView;

import common.AppSettings;
import common.CatalogSource;
import common.ChannelSource;
import common.EventSource;
import common.LiveTvSource;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationListener implements NavController.OnDestinationChangedListener {

    public final MainMobileActivity activity;

    public MainNavigationListener(MainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, android.os.Bundle arguments) {
        MainMobileActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");

        // The source is read on every change, so switching sources takes effect at the next
        // navigation.
        boolean showMovies = AppSettings.getCurrentSource() instanceof EventSource || AppSettings.getCurrentSource() instanceof CatalogSource;
        boolean hideCatalog = false;

        boolean showNavigation;
        int destinationId = destination.getId();
        // The bar is visible only for search, home, movies_home, movies, tv_shows and events.
        // Every other destination hides it.
        if (destinationId != R.id.search && destinationId != R.id.home && destinationId != R.id.movies_home && destinationId != R.id.movies && destinationId != R.id.tv_shows && destinationId != R.id.events) {
            showNavigation = false;
        } else {
            showNavigation = true;
        }

        ActivityMainMobileBinding binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        int visibility = View.GONE;
        if(showNavigation){
            visibility = View.VISIBLE;
        }

        ((SixItemBottomNavigationView) binding.bnvMain).setVisibility(visibility);
        // Arriving at events checks the more item. Other destinations leave the checked item
        // unchanged.
        if (destination.getId() == R.id.events) {
            binding = activity.binding;
            Intrinsics.checkNotNull(binding);
            MenuItem moreItem = ((SixItemBottomNavigationView)binding.bnvMain).getMenu().findItem(R.id.more);
            // findItem returns null when the menu has no such item, so each lookup is guarded.
            if (moreItem != null) {
                moreItem.setChecked(true);
            }
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        MenuItem lastItem = ((SixItemBottomNavigationView)binding.bnvMain).getMenu().findItem(R.id.movies_home);
        if (lastItem != null) {
            lastItem.setVisible(showMovies);
        }

        // A source in neither group keeps movies and TV shows visible while hiding movies_home.
        if (AppSettings.getCurrentSource() instanceof LiveTvSource || AppSettings.getCurrentSource() instanceof ChannelSource) {
            hideCatalog = true;
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        lastItem = ((SixItemBottomNavigationView)binding.bnvMain).getMenu().findItem(R.id.movies);
        if (lastItem != null) {
            lastItem.setVisible(!hideCatalog);
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        lastItem = ((SixItemBottomNavigationView)binding.bnvMain).getMenu().findItem(R.id.tv_shows);
        if (lastItem != null) {
            lastItem.setVisible(!hideCatalog);
        }
    }

}
