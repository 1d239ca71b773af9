/*
 * Holds an immutable movie summary made of four strings (id, title, release date and poster) that
 * can travel in an Android Parcel. equals and hashCode both use all four fields, so equal
 * summaries hash alike. writeToParcel writes the fields in a fixed order that the CREATOR must
 * read back the same way.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanrevan.clonex.models.Video;

public final class MovieSummary extends Video.Type {

    public static final Parcelable.Creator<app.core.MovieSummary> CREATOR = new VideoSourceCreator(19);
    public final String id;
    public final String poster;
    public final String releaseDate;
    public final String title;

    public MovieSummary(String id, String title, String releaseDate, String poster) {
        super(0);
        // Nulls are rejected before any field is set.
        Checks.checkNotNull(id, "id");
        Checks.checkNotNull(title, "title");
        Checks.checkNotNull(releaseDate, "releaseDate");
        Checks.checkNotNull(poster, "poster");
        this.id = id;
        this.title = title;
        this.releaseDate = releaseDate;
        this.poster = poster;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof app.core.MovieSummary)) {
            return false;
        }
        app.core.MovieSummary movie = (app.core.MovieSummary) other;
        return Checks.areEqual(this.id, movie.id) && Checks.areEqual(this.title, movie.title) && Checks.areEqual(this.releaseDate, movie.releaseDate) && Checks.areEqual(this.poster, movie.poster);
    }

    @Override
    public final int hashCode() {
        // The id's hash is multiplied by 31, title and releaseDate are folded in with
        // HashHelpers.combine, and the poster's hash is added last.
        return this.poster.hashCode() + HashHelpers.combine(HashHelpers.combine(this.id.hashCode() * 31, this.title, 31), this.releaseDate, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Movie(id=");
        sb.append(this.id);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", releaseDate=");
        sb.append(this.releaseDate);
        sb.append(", poster=");
        // Builds a string of the form Movie(id=..., title=..., releaseDate=..., poster=...), with
        // the poster value and the closing parenthesis passed to appendAndBuild.
        return StringBuilders.appendAndBuild(sb, this.poster, ")");
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Checks.checkNotNull(out, "out");
        // The four strings are written in constructor order; reading them back in any other order
        // would swap fields.
        out.writeString(this.id);
        out.writeString(this.title);
        out.writeString(this.releaseDate);
        out.writeString(this.poster);
    }
}
