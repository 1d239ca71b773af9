/*
 * Parcelable value pairing a season number with an optional title; equality, hashing and the text
 * form are all built from both fields.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class Season implements Parcelable {

    /**
     * Reads back what writeToParcel writes, so its read order must stay int first, then string.
     */
    public static final Parcelable.Creator<Season> CREATOR = new VideoSourceCreator(17);
    public final int seasonNumber;
    public final String title;

    public Season(int i, String str) {
        this.seasonNumber = i;
        this.title = str;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Season)) {
            return false;
        }
        Season season = (Season) obj;
        if (this.seasonNumber != season.seasonNumber) {
            return false;
        }
        // Titles compare null-safely, so two null titles count as equal.
        return Intrinsics.areEqual(this.title, season.title);
    }

    @Override
    public final int hashCode() {
        // Example: number 2 with a null title gives 2 * 31 + 0 = 62; a non-null title adds its
        // string hash instead of 0.
        int i = this.seasonNumber * 31;
        String str = this.title;
        return i + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "Season(number=" + this.seasonNumber + ", title=" + this.title + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "out");
        parcel.writeInt(this.seasonNumber);
        parcel.writeString(this.title);
    }
}
