package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.activities.main.MainTvActivity;
import com.lanrevan.navigation.widget.NavigationSlideHeaderView;
import com.lanrevan.navigation.widget.NavigationSlideView;

import java.util.Iterator;

/**
 * On every destination change, rebuilds the header and sets which navigation items are visible for
 * the current provider.
 */
public final class NavigationMenuUpdater implements OnDestinationChangedListener {
   public final MainTvActivity activity;
   public final NavController navController;

   public NavigationMenuUpdater(MainTvActivity activity, NavController navController) {
      this.activity = activity;
      this.navController = navController;
   }

   @Override
   public final void onDestinationChanged(NavController controller, NavBackStackEntry destination) {
      int zero = MainTvActivity.ZERO;
      MainTvActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      NavController navController = this.navController;
      Intrinsics.checkNotNullParameter(navController, "$navController");
      Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(destination, "destination");
      // binding must be non-null here. checkNotNull throws otherwise, and each later re-read
      // repeats the check.
      MediaLoader binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      NavigationSlideHeaderView header = ((NavigationSlideView)binding.navigationView).getHeaderView();
      if (header != null) {
         ItemDao dao = ItemDao.of(header);
         ImageRequestManager requestManager = com.bumptech.glide.a.e(header.getContext());
         String logoUrl = ThemeUtils.getCurrentProvider().getLogoUrl();
         Object logo;
         // A null or empty logo URL falls back to the default drawable. load therefore receives
         // either a String or an Integer resource id.
         if (logoUrl != null) {
            if (logoUrl.length() > 0) {
               logo = logoUrl;
            } else {
               logo = null;
            }

            if (logo == null) {
               logo = Integer.valueOf(R.drawable.ic_provider_default_logo);
            }
         } else {
            logo = Integer.valueOf(R.drawable.ic_provider_default_logo);
         }

         requestManager.getClass();
         Context context = requestManager.context;
         com.bumptech.glide.a glide = requestManager.glide;
         ImageRequestBuilder requestBuilder = new ImageRequestBuilder(glide, requestManager, Drawable.class, context);
         requestBuilder.load(logo).into((ImageView)dao.logo);
         String providerName = ThemeUtils.getCurrentProvider().getName();
         ((TextView)dao.nameView).setText(providerName);
         String changeProviderLabel = activity.getString(R.string.main_menu_change_provider);
         ((TextView)dao.labelView).setText(changeProviderLabel);
         header.setOnOpenListener(new HeaderListener(dao, activity, 0));
         header.setOnCloseListener(new HeaderListener(dao, activity, 1));
         header.setOnClickListener(new ClickDispatcher(7, navController));
      }

      int destinationId = destination.id;
      // The navigation view is shown (0, View.VISIBLE) only on these nine top-level destinations.
      // Any other destination hides it (8, View.GONE).
      if (destinationId != R.id.search && destinationId != R.id.home && destinationId != R.id.movies_home && destinationId != R.id.movies && destinationId != R.id.tv_shows && destinationId != R.id.events && destinationId != R.id.favorites && destinationId != R.id.history && destinationId != R.id.settings) {
         binding = activity.binding;
         Intrinsics.checkNotNull(binding);
         ((NavigationSlideView)binding.navigationView).setVisibility(8);
      } else {
         binding = activity.binding;
         Intrinsics.checkNotNull(binding);
         ((NavigationSlideView)binding.navigationView).setVisibility(0);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      NavigationMenu menu = ((NavigationSlideView)binding.navigationView).getMenu();
      MenuItem moviesHomeItem;
      if (menu != null) {
         moviesHomeItem = menu.findItem(R.id.movies_home);
      } else {
         moviesHomeItem = null;
      }

      // A null menu or a missing item is skipped. The item is visible only for StreamProvider2 or
      // AlternateStreamProvider.
      if (moviesHomeItem != null) {
         ContentProvider currentProvider = ThemeUtils.getCurrentProvider();
         boolean showMoviesHome;
         if (!(currentProvider instanceof StreamProvider2) && !(currentProvider instanceof AlternateStreamProvider)) {
            showMoviesHome = false;
         } else {
            showMoviesHome = true;
         }

         moviesHomeItem.setVisible(showMoviesHome);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navigationView).getMenu();
      MenuItem eventsItem;
      if (menu != null) {
         eventsItem = menu.findItem(R.id.events);
      } else {
         eventsItem = null;
      }

      if (eventsItem != null) {
         // Events visibility follows the stored provider setting, not getCurrentProvider. The
         // literal checked first resolves to DefaultProvider, which hides the item.
         String providerSetting = AppLayoutSetting.CURRENT_PROVIDER.getValue();
         Object selectedProvider;
         if (Intrinsics.areEqual(providerSetting, "PPV.TO")) {
            selectedProvider = DefaultProvider.INSTANCE;
         } else {
            ContentProvider.Companion.getClass();
            // Linear search where the first provider whose name equals the setting wins. With no
            // match, the code falls back to StreamProvider2, which shows events.
            Iterator iterator = ProviderRegistry.providers.iterator();

            Object candidate;
            while(true) {
               if (!iterator.hasNext()) {
                  candidate = null;
                  break;
               }

               candidate = iterator.next();
               String candidateName = ((ContentProvider)candidate).getName();
               if (Intrinsics.areEqual(candidateName, providerSetting)) {
                  break;
               }
            }

            ContentProvider matchedProvider = (ContentProvider)candidate;
            if (matchedProvider == null) {
               selectedProvider = StreamProvider2.INSTANCE;
            } else {
               selectedProvider = matchedProvider;
            }
         }

         boolean showEvents;
         // This is an identity check against the singleton, not a type check.
         if (selectedProvider == StreamProvider2.INSTANCE) {
            showEvents = true;
         } else {
            showEvents = false;
         }

         eventsItem.setVisible(showEvents);
      }

      ContentProvider provider = ThemeUtils.getCurrentProvider();
      boolean hideMoviesAndShows;
      // For ParaguayChannelProvider and the other listed type, both the movies and TV shows items
      // are hidden.
      if (!(provider instanceof ParaguayChannelProvider) && !(provider instanceof ClaroArgentinaSource)) {
         hideMoviesAndShows = false;
      } else {
         hideMoviesAndShows = true;
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navigationView).getMenu();
      MenuItem moviesItem;
      if (menu != null) {
         moviesItem = menu.findItem(R.id.movies);
      } else {
         moviesItem = null;
      }

      if (moviesItem != null) {
         moviesItem.setVisible(hideMoviesAndShows ^ true);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navigationView).getMenu();
      MenuItem tvShowsItem;
      if (menu != null) {
         tvShowsItem = menu.findItem(R.id.tv_shows);
      } else {
         tvShowsItem = null;
      }

      if (tvShowsItem != null) {
         tvShowsItem.setVisible(hideMoviesAndShows ^ true);
      }

   }
}
