/*
 * Navigation direction that carries a TV show's id, title and artwork plus one season's id, number
 * and title. toBundle writes each field under a key equal to its field name. getActionId supplies
 * the action resource these arguments go with. equals, hashCode and toString cover all seven
 * fields, as a value type would.
 */
package app.core;

import android.os.Bundle;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;


public final class ActionTvShowToSeason implements NavDirections {

    public final String seasonId;
    public final int seasonNumber;
    public final String seasonTitle;
    public final String tvShowBanner;
    public final String tvShowId;
    public final String tvShowPoster;
    public final String tvShowTitle;

    /**
     * The parameter order differs from the field order: seasonNumber comes first here, but in the
     * bundle and in equals it sits between seasonId and seasonTitle.
     */
    public ActionTvShowToSeason(int seasonNumber, String tvShowId, String tvShowTitle, String tvShowPoster, String tvShowBanner, String seasonId, String seasonTitle) {
        this.tvShowId = tvShowId;
        this.tvShowTitle = tvShowTitle;
        this.tvShowPoster = tvShowPoster;
        this.tvShowBanner = tvShowBanner;
        this.seasonId = seasonId;
        this.seasonNumber = seasonNumber;
        this.seasonTitle = seasonTitle;
    }

    @Override
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        // Keys are exactly the field names, and a null string is stored under its key as a null
        // value.
        bundle.putString("tvShowId", this.tvShowId);
        bundle.putString("tvShowTitle", this.tvShowTitle);
        bundle.putString("tvShowPoster", this.tvShowPoster);
        bundle.putString("tvShowBanner", this.tvShowBanner);
        bundle.putString("seasonId", this.seasonId);
        // seasonNumber is the only int argument, so it is written with putInt and compared with ==
        // in equals.
        bundle.putInt("seasonNumber", this.seasonNumber);
        bundle.putString("seasonTitle", this.seasonTitle);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_tv_show_to_season;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionTvShowToSeason)) {
            return false;
        }
        ActionTvShowToSeason actionTvShowToSeason = (ActionTvShowToSeason) obj;
        // Intrinsics.areEqual treats two nulls as equal, so null strings on both sides still
        // match.
        return Intrinsics.areEqual(this.tvShowId, actionTvShowToSeason.tvShowId) && Intrinsics.areEqual(this.tvShowTitle, actionTvShowToSeason.tvShowTitle) && Intrinsics.areEqual(this.tvShowPoster, actionTvShowToSeason.tvShowPoster) && Intrinsics.areEqual(this.tvShowBanner, actionTvShowToSeason.tvShowBanner) && Intrinsics.areEqual(this.seasonId, actionTvShowToSeason.seasonId) && this.seasonNumber == actionTvShowToSeason.seasonNumber && Intrinsics.areEqual(this.seasonTitle, actionTvShowToSeason.seasonTitle);
    }

    @Override
    public final int hashCode() {
        // The hash uses the 31-multiplier scheme over the fields in declaration order, with
        // HashUtil.combine folding in tvShowTitle and seasonId. tvShowId is dereferenced directly,
        // so it must be non-null for hashing. Poster, banner and seasonTitle count as 0 when null.
        int combine = HashUtil.combine(this.tvShowId.hashCode() * 31, this.tvShowTitle, 31);
        String poster = this.tvShowPoster;
        int hashCode = (combine + (poster == null ? 0 : poster.hashCode())) * 31;
        String banner = this.tvShowBanner;
        // seasonNumber is added and then multiplied by 31 before the title is added, so two
        // directions that differ only by a seasonNumber of 1 have hashes 31 apart.
        int combine2 = (HashUtil.combine((hashCode + (banner == null ? 0 : banner.hashCode())) * 31, this.seasonId, 31) + this.seasonNumber) * 31;
        String title = this.seasonTitle;
        return combine2 + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints every field in declaration order, with null fields shown as null, for example
        // ActionTvShowToSeason(tvShowId=..., ..., seasonTitle=...).
        StringBuilder sb = new StringBuilder("ActionTvShowToSeason(tvShowId=");
        sb.append(this.tvShowId);
        sb.append(", tvShowTitle=");
        sb.append(this.tvShowTitle);
        sb.append(", tvShowPoster=");
        sb.append(this.tvShowPoster);
        sb.append(", tvShowBanner=");
        sb.append(this.tvShowBanner);
        sb.append(", seasonId=");
        sb.append(this.seasonId);
        sb.append(", seasonNumber=");
        sb.append(this.seasonNumber);
        sb.append(", seasonTitle=");
        return sb.append(this.seasonTitle).append(")").toString();
    }
}
