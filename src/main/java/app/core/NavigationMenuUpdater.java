/*
 * Refreshes the main TV screen's slide-out navigation each time the destination changes. It
 * redraws the header with the current source's logo and name and wires the header's open, close
 * and click listeners. It shows the menu only on top-level destinations. It then sets visibility
 * for the movies home, events, movies and TV shows items from the current source's type or from
 * the stored provider setting. Each step re-reads activity.binding and the menu, and a missing
 * header, menu or item skips only that step.
 */
package app.core;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import com.lanrevan.clonex.R;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.bumptech.glide.Glide;
import com.lanrevan.clonex.activities.main.MainTvActivity;
import com.lanrevan.clonex.databinding.ActivityMainTvBinding;
import com.lanrevan.clonex.databinding.ContentHeaderMenuMainTvBinding;
import com.lanrevan.clonex.providers.Provider;
import com.lanrevan.clonex.providers.ProviderRegistry;
import com.lanrevan.clonex.providers.TvProvider;
import java.util.Iterator;
import com.lanrevan.navigation.widget.NavigationSlideHeaderView;
import com.lanrevan.navigation.widget.NavigationSlideView;

import common.AppSettings;
import common.CatalogSource;
import common.ChannelSource;
import common.EventSource;
import common.LiveTvSource;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationMenuUpdater implements NavController.OnDestinationChangedListener {
   public final MainTvActivity activity;
   public final NavController navController;

   public NavigationMenuUpdater(MainTvActivity activity, NavController navController) {
      this.activity = activity;
      this.navController = navController;
   }

   @Override
   public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
      MainTvActivity activity = this.activity;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      NavController navController = this.navController;
      Intrinsics.checkNotNullParameter(navController, "$navController");
      Intrinsics.checkNotNullParameter(controller, "<anonymous parameter 0>");
      Intrinsics.checkNotNullParameter(destination, "destination");
      // activity.binding must be set whenever this listener fires; checkNotNull throws otherwise.
      ActivityMainTvBinding binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      NavigationSlideHeaderView header = ((NavigationSlideView)binding.navMain).getHeaderView();
      if (header != null) {
         ContentHeaderMenuMainTvBinding dao = ContentHeaderMenuMainTvBinding.bind(header);
         String logoUrl = AppSettings.getCurrentSource().getLogo();
         Object logo;
         // A null or empty logo URL falls back to the default logo drawable; Glide loads either
         // the URL string or the resource id.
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

         Glide.with(header.getContext()).load(logo).into(dao.ivNavigationHeaderIcon);
         String providerName = AppSettings.getCurrentSource().getName();
         dao.tvNavigationHeaderTitle.setText(providerName);
         String changeProviderLabel = activity.getString(R.string.main_menu_change_provider);
         dao.tvNavigationHeaderSubtitle.setText(changeProviderLabel);
         // Open and close get separate HeaderListener instances, told apart only by the 0 and 1
         // argument; clicks go to ClickDispatcher with the nav controller.
         header.setOnOpenListener(new HeaderListener(dao, activity, 0));
         header.setOnCloseListener(new HeaderListener(dao, activity, 1));
         header.setOnClickListener(new ClickDispatcher(7, navController));
      }

      int destinationId = destination.getId();
      // Only these nine destinations keep the slide view visible; any other destination hides it
      // with GONE, so it takes no layout space.
      if (destinationId != R.id.search && destinationId != R.id.home && destinationId != R.id.movies_home && destinationId != R.id.movies && destinationId != R.id.tv_shows && destinationId != R.id.events && destinationId != R.id.favorites && destinationId != R.id.history && destinationId != R.id.settings) {
         binding = activity.binding;
         Intrinsics.checkNotNull(binding);
         ((NavigationSlideView)binding.navMain).setVisibility(View.GONE);
      } else {
         binding = activity.binding;
         Intrinsics.checkNotNull(binding);
         ((NavigationSlideView)binding.navMain).setVisibility(View.VISIBLE);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      Menu menu = ((NavigationSlideView)binding.navMain).getMenu();
      MenuItem moviesHomeItem;
      // With no menu, the lookup is skipped and no item visibility changes.
      if (menu != null) {
         moviesHomeItem = menu.findItem(R.id.movies_home);
      } else {
         moviesHomeItem = null;
      }

      if (moviesHomeItem != null) {
         Provider currentProvider = AppSettings.getCurrentSource();
         boolean showMoviesHome;
         // Movies home is shown only for event or catalog sources; any other source hides it.
         if (!(currentProvider instanceof EventSource) && !(currentProvider instanceof CatalogSource)) {
            showMoviesHome = false;
         } else {
            showMoviesHome = true;
         }

         moviesHomeItem.setVisible(showMoviesHome);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navMain).getMenu();
      MenuItem eventsItem;
      if (menu != null) {
         eventsItem = menu.findItem(R.id.events);
      } else {
         eventsItem = null;
      }

      if (eventsItem != null) {
         // Events visibility follows the stored provider setting, not getCurrentSource. The
         // literal checked first resolves to DefaultProvider, which hides the item.
         String providerSetting = AppLayoutSetting.CURRENT_PROVIDER.getValue();
         Object selectedProvider;
         if (Intrinsics.areEqual(providerSetting, "PPV.TO")) {
            selectedProvider = DefaultProvider.INSTANCE;
         } else {
            // Linear search where the first provider whose name equals the setting wins. With no
            // match, the code falls back to StreamProvider2 (the live channels), which shows events.
            Iterator iterator = ProviderRegistry.INSTANCE.getProviders().iterator();

            Object candidate;
            while(true) {
               if (!iterator.hasNext()) {
                  candidate = null;
                  break;
               }

               candidate = iterator.next();
               String candidateName = ((Provider)candidate).getName();
               if (Intrinsics.areEqual(candidateName, providerSetting)) {
                  break;
               }
            }

            Provider matchedProvider = (Provider)candidate;
            if (matchedProvider == null) {
               selectedProvider = TvProvider.INSTANCE;
            } else {
               selectedProvider = matchedProvider;
            }
         }

         boolean showEvents;
         // Compared by identity: only the TvProvider singleton itself shows events, whether it
         // came from the name match or from the fallback.
         if (selectedProvider == TvProvider.INSTANCE) {
            showEvents = true;
         } else {
            showEvents = false;
         }

         eventsItem.setVisible(showEvents);
      }

      Provider provider = AppSettings.getCurrentSource();
      boolean hideMoviesAndShows;
      // Live TV and channel sources hide both the movies and TV shows items; the flag is inverted
      // when it is applied below.
      if (!(provider instanceof LiveTvSource) && !(provider instanceof ChannelSource)) {
         hideMoviesAndShows = false;
      } else {
         hideMoviesAndShows = true;
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navMain).getMenu();
      MenuItem moviesItem;
      if (menu != null) {
         moviesItem = menu.findItem(R.id.movies);
      } else {
         moviesItem = null;
      }

      if (moviesItem != null) {
         // Example: a LiveTvSource sets the flag true, so setVisible(false) hides movies; a source
         // that is neither kind leaves it false and shows them.
         moviesItem.setVisible(hideMoviesAndShows ^ true);
      }

      binding = activity.binding;
      Intrinsics.checkNotNull(binding);
      menu = ((NavigationSlideView)binding.navMain).getMenu();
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
