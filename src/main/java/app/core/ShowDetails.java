/*
 * Value holder for a show's poster, banner, overview, rating, release string and genres, with
 * value equality, hashing and a printable form. A cast entry appears only as the shared empty
 * list. It is never stored, always compares equal, and adds a fixed 1 to the hash.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class ShowDetails {
    public final String banner;
    public final List genres;
    public final String overview;
    public final String poster;
    public final Double rating;
    public final String released;

    public ShowDetails(String poster, String banner, String overview, Double rating, String released, ArrayList genres) {
        this.poster = poster;
        this.banner = banner;
        this.overview = overview;
        this.rating = rating;
        this.released = released;
        // The constructor stores the caller's list itself, so later changes to that list change
        // equals and hashCode.
        this.genres = genres;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShowDetails)) {
            return false;
        }
        // Each field is compared with the null-safe Intrinsics.areEqual: rating by Double.equals
        // and genres by list equality.
        ShowDetails showDetails = (ShowDetails) obj;
        // The cast is always the shared empty list, so it compares with itself.
        return Intrinsics.areEqual(this.poster, showDetails.poster) && Intrinsics.areEqual(this.banner, showDetails.banner) && Intrinsics.areEqual(this.overview, showDetails.overview) && Intrinsics.areEqual(this.rating, showDetails.rating) && Intrinsics.areEqual(this.released, showDetails.released) && Intrinsics.areEqual(this.genres, showDetails.genres) && Intrinsics.areEqual(EmptyList.INSTANCE, EmptyList.INSTANCE);
    }

    @Override
    public final int hashCode() {
        String poster = this.poster;
        // Null strings and a null rating hash to 0, but genres is dereferenced directly, so it
        // must be non-null for hashing.
        int hashCode = (poster == null ? 0 : poster.hashCode()) * 31;
        String banner = this.banner;
        int hashCode2 = (hashCode + (banner == null ? 0 : banner.hashCode())) * 31;
        String overview = this.overview;
        int hashCode3 = (hashCode2 + (overview == null ? 0 : overview.hashCode())) * 31;
        Double rating = this.rating;
        int hashCode4 = (hashCode3 + (rating == null ? 0 : rating.hashCode())) * 31;
        String released = this.released;
        // The final *31 + 1 adds the empty cast list, whose hash is 1. With every nullable field
        // null and an empty genres list, the steps stay at 0 until (1 + 0) * 31 + 1 = 32.
        return (this.genres.hashCode() + ((hashCode4 + (released != null ? released.hashCode() : 0)) * 31)) * 31 + 1;
    }

    @Override
    public final String toString() {
        // The cast part always prints as cast=[].
        return "ShowDetails(poster=" + this.poster + ", banner=" + this.banner + ", overview=" + this.overview + ", rating=" + this.rating + ", released=" + this.released + ", genres=" + this.genres + ", cast=" + EmptyList.INSTANCE + ")";
    }
}
