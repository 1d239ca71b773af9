/*
 * Immutable navigation arguments for a season screen, built from a Bundle by fromBundle. All seven
 * keys must be present. tvShowId, tvShowTitle and seasonId must also be non-null, while poster,
 * banner and seasonTitle may be null. equals and hashCode cover all seven fields, and toString
 * prints them under the label SeasonMobileFragmentArgs.
 */
package app.core;

import android.os.Bundle;

import app.core.AT;
import app.core.fG;

public final class SeasonFragmentArgs implements AT {
    /**
     * Required non-null in fromBundle.
     */
    public final String seasonId;
    public final int seasonNumber;
    public final String seasonTitle;
    /**
     * May be null: fromBundle checks only that the key exists.
     */
    public final String tvShowBanner;
    public final String tvShowId;
    public final String tvShowPoster;
    public final String tvShowTitle;

    public SeasonFragmentArgs(int seasonNumber, String tvShowId, String tvShowTitle, String tvShowPoster, String tvShowBanner, String seasonId, String seasonTitle) {
        this.tvShowId = tvShowId;
        this.tvShowTitle = tvShowTitle;
        this.tvShowPoster = tvShowPoster;
        this.tvShowBanner = tvShowBanner;
        this.seasonId = seasonId;
        this.seasonNumber = seasonNumber;
        this.seasonTitle = seasonTitle;
    }

    public static final SeasonFragmentArgs fromBundle(Bundle bundle) {
        String seasonTitle;
        fG.j(bundle, "bundle");
        // Set before any read so that values stored in the bundle are resolved with this app's
        // class loader.
        bundle.setClassLoader(SeasonFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("tvShowId")) {
            throw new IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue");
        }
        String tvShowId = bundle.getString("tvShowId");
        if (tvShowId == null) {
            throw new IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("tvShowTitle")) {
            throw new IllegalArgumentException("Required argument \"tvShowTitle\" is missing and does not have an android:defaultValue");
        }
        String tvShowTitle = bundle.getString("tvShowTitle");
        if (tvShowTitle == null) {
            throw new IllegalArgumentException("Argument \"tvShowTitle\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("tvShowPoster")) {
            throw new IllegalArgumentException("Required argument \"tvShowPoster\" is missing and does not have an android:defaultValue");
        }
        // Present but null is accepted here, unlike tvShowId and tvShowTitle.
        String tvShowPoster = bundle.getString("tvShowPoster");
        if (!bundle.containsKey("tvShowBanner")) {
            throw new IllegalArgumentException("Required argument \"tvShowBanner\" is missing and does not have an android:defaultValue");
        }
        String tvShowBanner = bundle.getString("tvShowBanner");
        if (!bundle.containsKey("seasonId")) {
            throw new IllegalArgumentException("Required argument \"seasonId\" is missing and does not have an android:defaultValue");
        }
        String seasonId = bundle.getString("seasonId");
        if (seasonId == null) {
            throw new IllegalArgumentException("Argument \"seasonId\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("seasonNumber")) {
            throw new IllegalArgumentException("Required argument \"seasonNumber\" is missing and does not have an android:defaultValue");
        }
        // Presence is checked first because Bundle.getInt returns 0 for an absent key, which would
        // look like a real season number.
        int seasonNumber = bundle.getInt("seasonNumber");
        if (bundle.containsKey("seasonTitle")) {
            // A key stored with a null value is allowed and yields a null title.
            seasonTitle = bundle.getString("seasonTitle");
        } else {
            throw new IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue");
        }
        return new SeasonFragmentArgs(seasonNumber, tvShowId, tvShowTitle, tvShowPoster, tvShowBanner, seasonId, seasonTitle);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeasonFragmentArgs)) {
            return false;
        }
        SeasonFragmentArgs seasonFragmentArgs = (SeasonFragmentArgs) other;
        // The fields are compared in declaration order with fG.b; the int seasonNumber is compared
        // directly.
        if (fG.b(this.tvShowId, seasonFragmentArgs.tvShowId) && fG.b(this.tvShowTitle, seasonFragmentArgs.tvShowTitle) && fG.b(this.tvShowPoster, seasonFragmentArgs.tvShowPoster) && fG.b(this.tvShowBanner, seasonFragmentArgs.tvShowBanner) && fG.b(this.seasonId, seasonFragmentArgs.seasonId) && this.seasonNumber == seasonFragmentArgs.seasonNumber) {
            return fG.b(this.seasonTitle, seasonFragmentArgs.seasonTitle);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Fields are folded in a 31-multiplier chain in the same order as equals.
        // tvShowId.hashCode is called directly, so it relies on the id being non-null; the
        // nullable fields add 0 when null.
        int result = HashUtil.i(this.tvShowId.hashCode() * 31, this.tvShowTitle, 31);
        String poster = this.tvShowPoster;


        int withPoster = (result + (poster != null ? poster.hashCode() : 0)) * 31;
        String banner = this.tvShowBanner;


        int withSeason = (HashUtil.i((withPoster + (banner != null ? banner.hashCode() : 0)) * 31, this.seasonId, 31) + this.seasonNumber) * 31;
        String title = this.seasonTitle;


        return withSeason + (title != null ? title.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SeasonMobileFragmentArgs(tvShowId=");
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
        // ConnectionType.h receives seasonTitle and ")" to finish the text.
        return ConnectionType.h(sb, this.seasonTitle, ")");
    }
}
