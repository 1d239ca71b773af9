/*
 * One View.OnClickListener shared by many screens: action picks the behaviour and this$0 holds the
 * object it acts on, cast to whatever type that case expects. Most cases ask a screen's view model
 * to load or reload its data again. Others navigate to the providers destination, finish the
 * settings activity, or dismiss or hide a dialog. Pairing an action with a target of the wrong
 * type throws ClassCastException only when the view is clicked.
 */
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.lanrevan.clonex.R;
import com.lanrevan.clonex.fragments.player.settings.PlayerSettingsMobileView;
import com.lanrevan.clonex.SettingsActivity;
import com.lanrevan.clonex.fragments.genre.GenreMobileFragment;
import com.lanrevan.clonex.fragments.genre.GenreTvFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeMobileFragment;
import com.lanrevan.clonex.fragments.home.MoviesHomeTvFragment;
import com.lanrevan.clonex.fragments.movie.MovieMobileFragment;
import com.lanrevan.clonex.fragments.movie.MovieTvFragment;
import com.lanrevan.clonex.fragments.movies.MoviesMobileFragment;
import com.lanrevan.clonex.fragments.movies.MoviesTvFragment;
import com.lanrevan.clonex.fragments.people.PeopleMobileFragment;
import com.lanrevan.clonex.fragments.people.PeopleTvFragment;
import com.lanrevan.clonex.fragments.providers.ProvidersMobileFragment;
import com.lanrevan.clonex.fragments.providers.ProvidersTvFragment;
import com.lanrevan.clonex.fragments.season.SeasonMobileFragment;
import com.lanrevan.clonex.fragments.season.SeasonTvFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowMobileFragment;
import com.lanrevan.clonex.fragments.tv_show.TvShowTvFragment;
import com.lanrevan.clonex.fragments.tv_shows.TvShowsMobileFragment;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {

    /**
     * Fixed at construction; it must match the type of this$0 that its case casts to.
     */
    public final int action;
    /**
     * Typed as Object because the real type depends on action.
     */
    public final Object this$0;

    public ClickDispatcher(int action, Object target) {
        this.action = action;
        this.this$0 = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case first checks its target with Intrinsics.checkNotNullParameter, which throws
        // for a null target before any work is done. Any action with no case of its own, including
        // 0, 1, 8, 15 and every value above 28, falls through to default.
        switch (this.action) {
            // Actions 0, 1, 8 and 15 were the material library's own end-icon lambdas (clear text,
            // password toggle) merged into this class; the real library runs them itself.
            case 2:
                // Loads the genre again with the id from the mobile fragment's navigation args;
                // case 3 does the same with the TV args type.
                GenreMobileFragment genreMobileFragment = (GenreMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(genreMobileFragment, "this$0");
                ((GenreViewModel) genreMobileFragment.viewModel.getValue()).load(((GenreMobileArgs) genreMobileFragment.args.getValue()).id);
                break;
            case 3:
                GenreTvFragment genreTvFragment = (GenreTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(genreTvFragment, "this$0");
                ((GenreViewModel) genreTvFragment.viewModel.getValue()).load(((GenreTvArgs) genreTvFragment.args.getValue()).id);
                break;
            case 4:
                // Here the target is the clicked ImageView itself. Navigation.findNavController
                // walks up its view tree and throws IllegalStateException if no controller is
                // found.
                ImageView imageView = (ImageView) this.this$0;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                // Goes to the providers destination with an empty Bundle and no navigation
                // options.
                Navigation.findNavController(imageView).navigate(R.id.action_global_providers, new Bundle(), null);
                break;
            case 5:
                // Cases 5 and 6 call refresh(true) on the home feed source of the mobile and TV
                // home fragments.
                HomeMobileFragment homeMobileFragment = (HomeMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(homeMobileFragment, "this$0");
                ((HomeFeedSource) homeMobileFragment.viewModel.getValue()).refresh(true);
                break;
            case 6:
                HomeTvFragment homeTvFragment = (HomeTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(homeTvFragment, "this$0");
                ((HomeFeedSource) homeTvFragment.viewModel.getValue()).refresh(true);
                break;
            case 7:
                // Goes to the same providers destination as case 4, but through a NavController
                // captured when the listener was built rather than one looked up from the view.
                NavController navController = (NavController) this.this$0;
                Intrinsics.checkNotNullParameter(navController, "$navController");
                navController.navigate(R.id.action_global_providers, new Bundle(), null);
                break;
            case 9:
                // Cases 9 and 10 load the movie again with the id from the mobile or TV args; both
                // fragments use MovieTvViewModel.
                MovieMobileFragment movieMobileFragment = (MovieMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(movieMobileFragment, "this$0");
                ((MovieTvViewModel) movieMobileFragment.viewModel.getValue()).load(((MovieMobileArgs) movieMobileFragment.args.getValue()).id);
                break;
            case 10:
                MovieTvFragment movieTvFragment = (MovieTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(movieTvFragment, "this$0");
                ((MovieTvViewModel) movieTvFragment.viewModel.getValue()).load(((MovieTvArgs) movieTvFragment.args.getValue()).id);
                break;
            case 11:
                // Cases 11 to 14 call reload() with no argument; unlike the genre and movie cases
                // they pass no id.
                MoviesHomeMobileFragment moviesHomeMobileFragment = (MoviesHomeMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(moviesHomeMobileFragment, "this$0");
                ((MoviesHomeViewModel) moviesHomeMobileFragment.viewModel.getValue()).reload();
                break;
            case 12:
                MoviesHomeTvFragment moviesHomeTvFragment = (MoviesHomeTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(moviesHomeTvFragment, "this$0");
                ((MoviesHomeViewModel) moviesHomeTvFragment.viewModel.getValue()).reload();
                break;
            case 13:
                MoviesMobileFragment moviesMobileFragment = (MoviesMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(moviesMobileFragment, "this$0");
                ((MoviesViewModel) moviesMobileFragment.viewModel.getValue()).reload();
                break;
            case 14:
                MoviesTvFragment moviesTvFragment = (MoviesTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(moviesTvFragment, "this$0");
                ((MoviesViewModel) moviesTvFragment.viewModel.getValue()).reload();
                break;
            case 16:
                PeopleMobileFragment peopleMobileFragment = (PeopleMobileFragment) this.this$0;
                // Both people variants load the person with the id from their own args.
                Intrinsics.checkNotNullParameter(peopleMobileFragment, "this$0");
                ((ItemViewModel) peopleMobileFragment.viewModel.getValue()).load(((PeopleMobileArgs) peopleMobileFragment.args.getValue()).id);
                break;
            case 17:
                PeopleTvFragment peopleTvFragment = (PeopleTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(peopleTvFragment, "this$0");
                ((ItemViewModel) peopleTvFragment.viewModel.getValue()).load(((PeopleTvArgs) peopleTvFragment.args.getValue()).id);
                break;
            case 18:
                // The phone player's settings panel closes itself: hide() stops its update runnable
                // and hides the view.
                PlayerSettingsMobileView settingsView = (PlayerSettingsMobileView) this.this$0;
                Intrinsics.checkNotNullParameter(settingsView, "this$0");
                settingsView.hide();
                break;
            case 19:
                // Cases 19 and 20 reach the view model through getViewModel() rather than the lazy
                // viewModel field, and pass null to load.
                ProvidersMobileFragment providersMobileFragment = (ProvidersMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(providersMobileFragment, "this$0");
                providersMobileFragment.getViewModel().load(null);
                break;
            case 20:
                ProvidersTvFragment providersTvFragment = (ProvidersTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(providersTvFragment, "this$0");
                providersTvFragment.getViewModel().load(null);
                break;
            case 21:
                // Cases 21 and 22 take the season id from getArgs().getSeasonId() rather than from
                // args.getValue().id.
                SeasonMobileFragment seasonMobileFragment = (SeasonMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(seasonMobileFragment, "this$0");
                ((ChannelRepository2) seasonMobileFragment.viewModel.getValue()).load(seasonMobileFragment.getArgs().getSeasonId());
                break;
            case 22:
                SeasonTvFragment seasonTvFragment = (SeasonTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(seasonTvFragment, "this$0");
                ((ChannelRepository2) seasonTvFragment.viewModel.getValue()).load(seasonTvFragment.getArgs().getSeasonId());
                break;
            case 23:
                // finish() closes the settings activity, so the screen beneath it in the task
                // comes back.
                Activity activity = (SettingsActivity) this.this$0;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.finish();
                break;
            case 24:
                // dismiss() removes the captured dialog for good.
                Dialog dialog = (Dialog) this.this$0;
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                dialog.dismiss();
                break;
            case 25:
                // Cases 25 and 26 call Dialog.hide() rather than dismiss(), so the dialog stays
                // attached and can be shown again.
                Dialog showOptionsDialog = (ShowOptionsDialog) this.this$0;
                Intrinsics.checkNotNullParameter(showOptionsDialog, "this$0");
                showOptionsDialog.hide();
                break;
            case 26:
                Dialog optionsDialog = (OptionsDialog) this.this$0;
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                optionsDialog.hide();
                break;
            case 27:
                // Cases 27 and 28 load the show again with the id from the mobile or TV args; the
                // TV case reads TvShowTvFragmentArgs.
                TvShowMobileFragment tvShowMobileFragment = (TvShowMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(tvShowMobileFragment, "this$0");
                ((ShowRepository) tvShowMobileFragment.viewModel.getValue()).load(((TvShowMobileArgs) tvShowMobileFragment.args.getValue()).id);
                break;
            case 28:
                TvShowTvFragment tvShowTvFragment = (TvShowTvFragment) this.this$0;
                Intrinsics.checkNotNullParameter(tvShowTvFragment, "this$0");
                ((ShowRepository) tvShowTvFragment.viewModel.getValue()).load(((TvShowTvFragmentArgs) tvShowTvFragment.args.getValue()).id);
                break;
            default:
                // Reached for every unlisted action, so the target must be a
                // TvShowsMobileFragment; refresh() takes no argument.
                TvShowsMobileFragment tvShowsMobileFragment = (TvShowsMobileFragment) this.this$0;
                Intrinsics.checkNotNullParameter(tvShowsMobileFragment, "this$0");
                ((ChannelViewModel) tvShowsMobileFragment.viewModel.getValue()).refresh();
                break;
        }
    }
}
