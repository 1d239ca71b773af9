/*
 * Typed navigation arguments for a season screen: the show's id, title, poster and banner plus the
 * season's id, number and title. fromBundle rebuilds them from a Bundle, and the class gives value
 * equality, hashing and a readable string over all seven fields.
 */
package app.core;

import android.os.Bundle;

public final class SeasonTvFragmentArgs implements NavArgs {
    public final String seasonId;
    public final int seasonNumber;
    public final String seasonTitle;
    public final String tvShowBanner;
    public final String tvShowId;
    public final String tvShowPoster;
    public final String tvShowTitle;

    /**
     * The season number comes first here, unlike the field order, so fromBundle passes
     * seasonNumber as the first argument.
     */
    public SeasonTvFragmentArgs(int i, String str, String str2, String str3, String str4, String str5, String str6) {
        this.tvShowId = str;
        this.tvShowTitle = str2;
        this.tvShowPoster = str3;
        this.tvShowBanner = str4;
        this.seasonId = str5;
        this.seasonNumber = i;
        this.seasonTitle = str6;
    }

    public static final SeasonTvFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Setting the class loader before any read lets the Bundle unparcel its contents with this
        // app's classes.
        bundle.setClassLoader(SeasonTvFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("")) {
            throw new IllegalArgumentException("Required argument \"tvShowId\" is missing and does not have an android:defaultValue");
        }
        String tvShowId = bundle.getString("");
        if (tvShowId == null) {
            throw new IllegalArgumentException("Argument \"tvShowId\" is marked as non-null but was passed a null value.");
        }
        // Every key must be present even where its value may be null; a missing key throws
        // IllegalArgumentException before the object is built.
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
        // Poster, banner and season title are nullable: only their keys are checked, while show
        // title and season id must also be non-null.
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
        // Presence is checked above, so getInt's default of 0 only appears if the stored value is
        // not an int.
        int seasonNumber = bundle.getInt("seasonNumber");
        if (!bundle.containsKey("seasonTitle")) {
            throw new IllegalArgumentException("Required argument \"seasonTitle\" is missing and does not have an android:defaultValue");
        }
        String seasonTitle = bundle.getString("seasonTitle");
        return new SeasonTvFragmentArgs(seasonNumber, tvShowId, tvShowTitle, tvShowPoster, tvShowBanner, seasonId, seasonTitle);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SeasonTvFragmentArgs)) {
            return false;
        }
        SeasonTvFragmentArgs seasonTvFragmentArgs = (SeasonTvFragmentArgs) obj;
        // Strings compare null-safely through areEqual; seasonNumber compares by value.
        return Intrinsics.areEqual(this.tvShowId, seasonTvFragmentArgs.tvShowId) && Intrinsics.areEqual(this.tvShowTitle, seasonTvFragmentArgs.tvShowTitle) && Intrinsics.areEqual(this.tvShowPoster, seasonTvFragmentArgs.tvShowPoster) && Intrinsics.areEqual(this.tvShowBanner, seasonTvFragmentArgs.tvShowBanner) && Intrinsics.areEqual(this.seasonId, seasonTvFragmentArgs.seasonId) && this.seasonNumber == seasonTvFragmentArgs.seasonNumber && Intrinsics.areEqual(this.seasonTitle, seasonTvFragmentArgs.seasonTitle);
    }

    public final int hashCode() {
        // tvShowId is dereferenced directly, since fromBundle never lets it be null; each nullable
        // string adds 0 when null.
        int combineHash = HashUtil.combineHash(this.tvShowId.hashCode() * 31, this.tvShowTitle, 31);
        String str = this.tvShowPoster;
        int hashCode = (combineHash + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.tvShowBanner;
        // seasonNumber enters as a plain int before the last multiply: a season number of 2 adds 2
        // * 31 = 62 before seasonTitle's hash is added.
        int combineHash2 = (HashUtil.combineHash((hashCode + (str2 == null ? 0 : str2.hashCode())) * 31, this.seasonId, 31) + this.seasonNumber) * 31;
        String str3 = this.seasonTitle;
        return combineHash2 + (str3 != null ? str3.hashCode() : 0);
    }

    public final String toString() {
        StringBuilder builder = new StringBuilder("SeasonTvFragmentArgs(tvShowId=");
        builder.append(this.tvShowId);
        builder.append(", tvShowTitle=");
        builder.append(this.tvShowTitle);
        builder.append(", tvShowPoster=");
        builder.append(this.tvShowPoster);
        builder.append(", tvShowBanner=");
        builder.append(this.tvShowBanner);
        builder.append(", seasonId=");
        builder.append(this.seasonId);
        builder.append(", seasonNumber=");
        builder.append(this.seasonNumber);
        builder.append(", seasonTitle=");
        // Hands the builder, seasonTitle and the closing parenthesis to
        // ConnectionType.toStringWith to finish the string.
        return ConnectionType.toStringWith(builder, this.seasonTitle, ")");
    }
}
