/*
 * Value type for one episode of a series: its id, title, number, release text, poster and banner
 * image ids, and a list of video entries, with field-wise equals, hashCode and toString.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SeriesEpisode {
    /**
     * Must be non-null, because hashCode calls its hashCode directly, although equals would
     * tolerate null.
     */
    public final String episodeId;
    public final String title;
    public final int number;
    public final String released;
    public final String posterImageId;
    public final String bannerImageId;
    /**
     * Also dereferenced by hashCode, so a null list makes hashCode throw. The list is stored by
     * reference.
     */
    public final List<String> videos;

    public SeriesEpisode(String episodeId, String title, int number, String released, String posterImageId, String bannerImageId, List<String> videos) {
        this.episodeId = episodeId;
        this.title = title;
        this.number = number;
        this.released = released;
        this.posterImageId = posterImageId;
        this.bannerImageId = bannerImageId;
        this.videos = videos;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeriesEpisode)) {
            return false;
        }
        SeriesEpisode seriesEpisode = (SeriesEpisode) obj;
        // Intrinsics.areEqual is null-safe: two nulls are equal; otherwise the left value's equals
        // decides.
        if (!Intrinsics.areEqual(this.episodeId, seriesEpisode.episodeId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, seriesEpisode.title)) {
            return false;
        }
        // The primitive number is compared with != instead of areEqual.
        if (this.number != seriesEpisode.number) {
            return false;
        }
        if (!Intrinsics.areEqual(this.released, seriesEpisode.released)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.posterImageId, seriesEpisode.posterImageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.bannerImageId, seriesEpisode.bannerImageId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videos, seriesEpisode.videos)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The number is added directly into the 31-multiplier chain. Example: episodeId "a" (97),
        // a null title and number 2 give (97*31 + 0)*31 + 2 = 93219, which is then multiplied by
        // 31 before released is added.
        int i = ((this.episodeId.hashCode() * 31 + (this.title == null ? 0 : this.title.hashCode())) * 31 + this.number) * 31;
        String str = this.released;
        int i1 = (i + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.posterImageId;
        int i2 = (i1 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.bannerImageId;
        int i3 = (i2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        return this.videos.hashCode() + i3;
    }

    @Override
    public final String toString() {
        // The printed label differs from the class name, and the episode id is labeled id.
        return "FanaSeriesEpisode(id=" + this.episodeId + ", title=" + this.title + ", number=" + this.number + ", released=" + this.released + ", posterImageId=" + this.posterImageId + ", bannerImageId=" + this.bannerImageId + ", videos=" + this.videos + ')';
    }
}
