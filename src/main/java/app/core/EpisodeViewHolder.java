/*
 * Binds one Episode to an item view in a RecyclerView and turns a tap on it into navigation. bind
 * fills the poster, title, subtitle, release year and progress bar, stores the episode and
 * installs a click handler. buildSubtitle, buildItem and syncProvider all read the stored episode
 * and throw an uninitialized-property error if bind has not run. On a tap, syncProvider may change
 * the saved current provider first; the handler then builds navigation arguments from
 * buildSubtitle and buildItem.
 */
package app.core;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDirections;
import androidx.navigation.Navigation;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrevan.clonex.R;
import com.bumptech.glide.Glide;
import com.lanrevan.clonex.fragments.history.HistoryMobileFragment;
import com.lanrevan.clonex.fragments.history.HistoryTvFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragment;
import com.lanrevan.clonex.fragments.home.HomeMobileFragmentDirections;
import com.lanrevan.clonex.fragments.home.HomeTvFragment;
import com.lanrevan.clonex.fragments.home.HomeTvFragmentDirections;
import com.lanrevan.clonex.models.Episode;
import com.lanrevan.clonex.models.WatchItem;
import com.lanrevan.clonex.utils.ActivityExtensionsKt;
import com.lanrevan.clonex.models.Season;
import com.lanrevan.clonex.models.TvShow;
import com.lanrevan.clonex.models.Video;
import com.lanrevan.clonex.providers.Provider;
import com.lanrevan.clonex.providers.ProviderRegistry;
import com.lanrevan.clonex.providers.TvProvider;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Locale;

public final class EpisodeViewHolder extends RecyclerView.ViewHolder {

    public final EpisodeItemBinding binding;
    public final Context context;
    /**
     * Null until bind runs; each helper checks it and throws through Intrinsics while it is still
     * null. The click handler reads this field at tap time rather than the bind argument.
     */
    public Episode episode;

    public EpisodeViewHolder(EpisodeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    /**
     * Shows a continue-watching episode: its show, season and episode, and how far it was watched.
     * A click first makes the episode's provider the current one, then plays it from home or opens
     * its show from the history.
     */
    public final void bind(Episode episode) {
        this.episode = episode;
        TvShow tvShow = episode.getTvShow();
        // The episode's own poster wins and the show's poster is the fallback; a null result is
        // still passed to Glide.
        String poster = episode.getPoster() != null ? episode.getPoster() : (tvShow != null ? tvShow.getPoster() : null);
        Glide.with(context).load(poster).centerCrop().into(binding.ivEpisodePoster);
        binding.tvEpisodeTitle.setText(tvShow != null ? tvShow.getTitle() : "");
        binding.tvEpisodeInfo.setText(buildSubtitle());
        // Only the year is shown, formatted with Locale.ROOT rather than the device locale; a null
        // release date leaves the text empty.
        binding.tvEpisodeReleased.setText(episode.getReleased() != null
                ? new SimpleDateFormat("yyyy", Locale.ROOT).format(episode.getReleased().getTime()) : "");
        WatchItem.WatchHistory history = episode.getWatchHistory();
        // The duration check guards the division below; with no history or a zero duration, the
        // bar is hidden.
        if (history != null && history.getDurationMillis() > 0) {
            // Percent watched, computed before the cast; 1,800,000 ms of 3,600,000 gives 50.
            binding.pbEpisodeProgress.setProgress((int) (history.getLastPlaybackPositionMillis() * 100 / history.getDurationMillis()));
            binding.pbEpisodeProgress.setVisibility(View.VISIBLE);
        } else {
            binding.pbEpisodeProgress.setVisibility(View.GONE);
        }
        // The provider is synced before any navigation, so the next screen opens with the provider
        // named by the episode already saved as current.
        binding.getRoot().setOnClickListener(view -> {
            syncProvider();
            FragmentActivity activity = ActivityExtensionsKt.toActivity(view.getContext());
            // The target depends on the fragment on screen; with no activity, current is null, no
            // branch below matches and the tap does nothing more.
            Fragment current = activity != null ? ActivityExtensionsKt.getCurrentFragment(activity) : null;
            String showTitle = this.episode.getTvShow() != null ? this.episode.getTvShow().getTitle() : "";
            NavDirections action;
            // Both home fragments open the player with the episode id, show title, subtitle and
            // the Video.Type.Episode from buildItem.
            if (current instanceof HomeMobileFragment) {
                action = HomeMobileFragmentDirections.Companion.actionHomeToPlayer(this.episode.getId(), showTitle, buildSubtitle(), buildItem());
            } else if (current instanceof HomeTvFragment) {
                action = HomeTvFragmentDirections.Companion.actionHomeToPlayer(this.episode.getId(), showTitle, buildSubtitle(), buildItem());
            } else if ((current instanceof HistoryMobileFragment || current instanceof HistoryTvFragment) && this.episode.getTvShow() != null) {
                action = new ActionHistoryToTvShowDirections(this.episode.getTvShow().getId());
            } else {
                // Any other fragment, or a history entry without its show, ends the tap with no
                // navigation, although syncProvider has already run.
                return;
            }
            Navigation.findNavController(view).navigate(action);
        });
    }

    /**
     * Builds the line under the title. A season whose number is not 0 selects
     * player_subtitle_tv_show with season number, episode number and title; otherwise
     * player_subtitle_tv_show_episode_only gets episode number and title. For example, season 2,
     * episode 5 uses the first form, while season 0, episode 5 uses the second.
     */
    public final String buildSubtitle() {
        Episode episode = this.episode;
        if (episode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String string;
        Season seasonItem = episode.getSeason();

        Context context = this.context;
        if (seasonItem != null) {
            // a season number of 0 means there is no season
            if (seasonItem.getNumber() == 0) {
                seasonItem = null;
            }
            if (seasonItem != null) {
                Object seasonNumber = seasonItem.getNumber();
                Episode episode2 = this.episode;
                if (episode2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("episode");
                    throw null;
                }

                Object number = episode2.getNumber();
                Episode episode3 = this.episode;
                if (episode3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("episode");
                    throw null;
                }
                String title = episode3.getTitle();
                // An untitled episode uses the episode_number text filled with its number as the
                // title argument.
                if (title == null) {
                    if (episode3 != null) {
                        title = context.getString(R.string.episode_number, Integer.valueOf(episode3.getNumber()));
                        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("episode");
                        throw null;
                    }

                }
                string = context.getString(R.string.player_subtitle_tv_show, seasonNumber, number, title);
            } else {
                string = null;
            }
        } else {
            string = null;
        }
        // Reached when there is no season or its number is 0, so the season is left out of the
        // subtitle.
        if (string == null) {

            Episode episode2 = this.episode;

            if (episode2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("episode");
                throw null;
            }

            Object number = episode2.getNumber();

            Episode episode3 = this.episode;
            if (episode3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("episode");
                throw null;
            }
            String episodeCode = episode3.getTitle();

            if (episodeCode == null) {
                if (episode3 != null) {
                    episodeCode = context.getString(R.string.episode_number, Integer.valueOf(episode3.getNumber()));
                    Intrinsics.checkNotNullExpressionValue(episodeCode, "getString(...)");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("episode");
                    throw null;
                }

            }

            String string2 = context.getString(R.string.player_subtitle_tv_show_episode_only, number, episodeCode);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            return string2;


        } else {
            return string;
        }
    }

    /**
     * Packs the bound episode into the Video.Type.Episode given to the player: the episode's id,
     * number, title and poster, then a show part and a season part. A missing show gives an empty
     * id and title but a null poster and banner; a missing season gives number 0 and a null title.
     */
    public final Video.Type.Episode buildItem() {
        Episode episode = this.episode;
        String id;
        int number;
        String name;
        String label;

        if (episode == null) {

            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        id = episode.getId();

        if(episode == null){

            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        number = episode.getNumber();

        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        name = episode.getTitle();
        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        label = episode.getPoster();


        Episode episode2 = this.episode;
        if (episode2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        TvShow tvShow = episode.getTvShow();
        String string;
        if(tvShow != null){
            string = tvShow.getId();

        } else {
            string = null;
        }
        // Only the id and title get the empty-string fallback; the poster and banner below may
        // stay null.
        if(string == null){
            string = "";
        }

        Episode episode3 = this.episode;
        if(episode3 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        String title;


        if(tvShow != null){
            title = tvShow.getTitle();

        } else {
            title = null;
        }
        if(title == null){
            title = "";
        }

        Episode episode4 = this.episode;
        if(episode4 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        String overview;


        if(tvShow != null){
            // Holds the show's poster, the third argument of the show part.
            overview = tvShow.getPoster();
        } else {

            overview = null;
        }

        Episode episode5 = this.episode;
        if(episode5 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        String tagline;

        if(tvShow != null){
            // Holds the show's banner, the fourth argument of the show part.
            tagline = tvShow.getBanner();
        } else {

            tagline = null;
        }

        Video.Type.Episode.TvShow tvShowInfo = new Video.Type.Episode.TvShow(string, title, overview, tagline);
        Episode episode6 = this.episode;
        if(episode6 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        Season quality = episode.getSeason();
        int seasonId;
        if(quality != null){
            int i = quality.getNumber();
            seasonId = i;
        } else {

            // No season maps to number 0, the same value buildSubtitle treats as having no season.
            seasonId = 0;
        }

        Episode episode7 = this.episode;
        if(episode7 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String seasonTitle;
        if(quality != null){
            String string2 = quality.getTitle();
            seasonTitle = string2;
        } else {

            seasonTitle = null;
        }
        Video.Type.Episode.Season seasonInfo = new Video.Type.Episode.Season(seasonId, seasonTitle);
        // Argument order is id, number, title, poster, show part, season part.
        Video.Type.Episode videoType = new Video.Type.Episode(id, number, name, label, tvShowInfo, seasonInfo);
        return videoType;
    }

    /**
     * Saves the provider named by the episode's getStreamUrl value as the current provider when it
     * differs from the one in use. The current provider is resolved first: a fixed name literal
     * maps to DefaultProvider, and any other saved name is looked up in ProviderRegistry with
     * TvProvider as the fallback. The registry is searched for the episode's value only when the
     * names differ, and the setting is written only on a match, so an unknown name leaves it
     * unchanged.
     */
    public final void syncProvider() {
        Episode episode;

        episode =  this.episode;
        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String streamUrl = episode.getStreamUrl();
        // An episode without this value keeps whatever provider is current.
        if(streamUrl == null){
            return;
        }
        AppLayoutSetting currentProvider = AppLayoutSetting.CURRENT_PROVIDER;

        String currentName = currentProvider.getValue();
        Provider match = null;

        Provider parseUrl;
        if (!Intrinsics.areEqual(currentName, "PPV.TO")) {

            Provider found = null;

            // Linear search by exact name; if names repeat, the first match wins.
            Iterator iterator = ProviderRegistry.INSTANCE.getProviders().iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Provider) next).getName(), currentName)) {
                    found = (Provider) next;
                    break;
                }
            }
            parseUrl = found;
            if (found == null) {
                parseUrl = TvProvider.INSTANCE;
            }
        } else {

            parseUrl = DefaultProvider.INSTANCE;
        }
        // For example, if the resolved provider is named A and the episode's value is A, nothing
        // is searched or saved; if the value is B and a registered provider is named B, B becomes
        // the saved setting.
        if (parseUrl == null || !Intrinsics.areEqual(streamUrl, parseUrl.getName())) {
            Iterator iterator = ProviderRegistry.INSTANCE.getProviders().iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((Provider) next).getName(), streamUrl)) {
                    match = (Provider) next;
                    break;
                }
            }

            if (match != null) {
                // The saved name equals streamUrl, because the match was made by name.
                currentProvider.setValue(match.getName());
            }
        }
    }
}
