package app.core;

import android.content.Context;

import com.lanrevan.clonex.R;

import java.util.Iterator;

/**
 * Binds one Episode to its list row; episode must be assigned before any method below is called,
 * or each throws for an uninitialized "episode".
 */
public final class EpisodeViewHolder extends ItemViewHolder {

    public final EpisodeItemBinding binding;
    public final Context context;
    public Episode episode;

    public EpisodeViewHolder(EpisodeItemBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
        this.context = binding.getRoot().getContext();
    }

    /**
     * Builds the row subtitle. With season 2 and episode 5 without a title, this gives
     * player_subtitle_tv_show filled with 2, 5 and the episode_number text for 5.
     */
    public final String buildSubtitle() {
        Episode episode = this.episode;
        if (episode == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String string;
        // The season is read from quality; when it is null, only the episode-only subtitle is
        // possible.
        SeasonItem seasonItem = episode.quality;

        Context context = this.context;
        if (seasonItem != null) {
            // a season number of 0 means there is no season
            if (seasonItem.number == 0) {
                seasonItem = null;
            }
            if (seasonItem != null) {
                Object seasonNumber = seasonItem.number;
                Episode episode2 = this.episode;
                if (episode2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("episode");
                    throw null;
                }

                Object number = episode2.number;
                Episode episode3 = this.episode;
                if (episode3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("episode");
                    throw null;
                }
                String title = episode3.title;
                // A missing title falls back to the localized episode_number text, so the format
                // never receives null.
                if (title == null) {
                    if (episode3 != null) {
                        title = context.getString(R.string.episode_number, Integer.valueOf(episode3.number));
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
        // Reached when there is no season or its number is 0; the subtitle then omits the season.
        if (string == null) {

            Episode episode2 = this.episode;

            if (episode2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("episode");
                throw null;
            }

            Object number = episode2.number;

            Episode episode3 = this.episode;
            if (episode3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("episode");
                throw null;
            }
            String episodeCode = episode3.title;

            if (episodeCode == null) {
                if (episode3 != null) {
                    episodeCode = context.getString(R.string.episode_number, Integer.valueOf(episode3.number));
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
     * Copies the episode into a VideoType; missing show or season data is filled with defaults
     * rather than failing.
     */
    public final VideoType buildItem() {
        Episode episode = this.episode;
        String id;
        int number;
        String name;
        String label;

        if (episode == null) {

            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        id = episode.id;

        if(episode == null){

            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        number = episode.number;

        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        name = episode.title;
        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        label = episode.description;


        Episode episode2 = this.episode;
        if (episode2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        // The show comes from episode.season; when it is absent, id and title become empty strings
        // while overview and tagline stay null.
        TvShow tvShow = episode.season;
        String string;
        if(tvShow != null){
            string = tvShow.id;

        } else {
            string = null;
        }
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
            title = tvShow.title;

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
            overview = tvShow.overview;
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
            tagline = tvShow.tagline;
        } else {

            tagline = null;
        }

        TvShowInfo tvShowInfo = new TvShowInfo(string, title, overview, tagline);
        Episode episode6 = this.episode;
        if(episode6 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }

        // Without a season, seasonId is 0, the same value buildSubtitle treats as "no season", and
        // seasonTitle is null.
        SeasonItem quality = episode.quality;
        int seasonId;
        if(quality != null){
            int i = quality.number;
            seasonId = i;
        } else {

            seasonId = 0;
        }

        Episode episode7 = this.episode;
        if(episode7 == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String seasonTitle;
        if(quality != null){
            String string2 = quality.name;
            seasonTitle = string2;
        } else {

            seasonTitle = null;
        }
        SeasonInfo seasonInfo = new SeasonInfo(seasonId, seasonTitle);
        VideoType videoType = new VideoType(id, number, name, label, tvShowInfo, seasonInfo);
        return videoType;
    }

    /**
     * Switches the saved provider setting to the one named by this episode's streamUrl, when that
     * differs from the active provider.
     */
    public final void syncProvider() {
        Episode episode;

        episode =  this.episode;
        if(episode == null){
            Intrinsics.throwUninitializedPropertyAccessException("episode");
            throw null;
        }
        String streamUrl = episode.streamUrl;
        // Episodes without a streamUrl leave the setting untouched.
        if(streamUrl == null){
            return;
        }
        AppLayoutSetting currentProvider = AppLayoutSetting.CURRENT_PROVIDER;

        String currentName = currentProvider.getValue();
        ContentProvider match = null;

        ContentProvider parseUrl;
        // One special provider name maps directly to DefaultProvider; any other name is looked up
        // in the registry.
        if (!Intrinsics.areEqual(currentName, "PPV.TO")) {

            ContentProvider found = null;

            Iterator iterator = ProviderRegistry.providers.iterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                if (Intrinsics.areEqual(((ContentProvider) next).getName(), currentName)) {
                    found = (ContentProvider) next;
                    break;
                }
            }
            parseUrl = found;
            // An unknown or empty saved name falls back to StreamProvider2 as the active provider.
            if (found == null) {
                parseUrl = StreamProvider2.INSTANCE;
            }
        } else {

            parseUrl = DefaultProvider.INSTANCE;
        }
        if (!Intrinsics.areEqual(streamUrl, parseUrl.getName())) {
            Iterator iterator = ProviderRegistry.providers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                Object next = iterator.next();
                if (Intrinsics.areEqual(((ContentProvider) next).getName(), streamUrl)) {
                    match = (ContentProvider) next;
                    break;
                }
            }

            // A streamUrl that names no registered provider leaves the setting unchanged; the
            // first name match wins.
            if (match != null) {
                currentProvider.setValue(match.getName());
            }
        }
    }
}
