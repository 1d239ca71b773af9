package app.core;

import android.view.MenuItem;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainMobileActivity;
import com.lanrevan.clonex.ui.SixItemBottomNavigationView;

/**
 * Reapplies bottom navigation state on every destination change, so a provider switch takes effect
 * on the next navigation.
 */
public final class MainNavigationListener implements DestinationListener {

    public final MainMobileActivity activity;

    public MainNavigationListener(MainMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController controller, Destination destination) {
        int flag = MainMobileActivity.ZERO;
        MainMobileActivity activity = this.activity;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(destination, "destination");

        // The movies_home item is shown only for StreamProvider2 or XuperCatalogProvider.
        boolean showMovies = ThemeUtils.currentProvider() instanceof StreamProvider2 || ThemeUtils.currentProvider() instanceof XuperCatalogProvider;
        boolean hideCatalog = false;

        boolean showNavigation;
        int destinationId = destination.id;
        // The bar is visible only on these six destinations; any other destination hides it.
        if (destinationId != R.id.search && destinationId != R.id.home && destinationId != R.id.movies_home && destinationId != R.id.movies && destinationId != R.id.tv_shows && destinationId != R.id.events) {
            showNavigation = false;
        } else {
            showNavigation = true;
        }

        MediaLoader binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        // 8 is View.GONE and 0 is View.VISIBLE.
        int visibility = 8;
        if(showNavigation){
            visibility = 0;
        }

        ((SixItemBottomNavigationView) binding.bottomNavigation).setVisibility(visibility);
        if (destination.id == R.id.events) {
            binding = activity.binding;
            Intrinsics.checkNotNull(binding);
            // findItem returns null when the menu lacks the item, so each lookup is guarded.
            MenuItem moreItem = ((SixItemBottomNavigationView)binding.bottomNavigation).getMenu().findItem(R.id.more);
            if (moreItem != null) {
                moreItem.setChecked(true);
            }
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        MenuItem lastItem = ((SixItemBottomNavigationView)binding.bottomNavigation).getMenu().findItem(R.id.movies_home);
        if (lastItem != null) {
            lastItem.setVisible(showMovies);
        }

        // The movies and TV shows items are hidden for ParaguayChannelProvider and
        // ClaroArgentinaSource.
        if (ThemeUtils.currentProvider() instanceof ParaguayChannelProvider || ThemeUtils.currentProvider() instanceof ClaroArgentinaSource) {
            hideCatalog = true;
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        lastItem = ((SixItemBottomNavigationView)binding.bottomNavigation).getMenu().findItem(R.id.movies);
        if (lastItem != null) {
            lastItem.setVisible(!hideCatalog);
        }

        binding = activity.binding;
        Intrinsics.checkNotNull(binding);
        lastItem = ((SixItemBottomNavigationView)binding.bottomNavigation).getMenu().findItem(R.id.tv_shows);
        if (lastItem != null) {
            lastItem.setVisible(!hideCatalog);
        }
    }

}
