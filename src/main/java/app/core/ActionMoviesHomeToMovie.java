/*
 * Navigation direction from the movies home screen to a movie, carrying only the movie id:
 * getActionId gives the navigation action resource and getArguments puts the id into a new Bundle.
 * Two directions are equal when their ids are.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;

public final class ActionMoviesHomeToMovie implements NavDirections {
    public final String id;

    public ActionMoviesHomeToMovie(String str) {
        this.id = str;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionMoviesHomeToMovie)) {
            return false;
        }
        return Intrinsics.areEqual(this.id, ((ActionMoviesHomeToMovie) obj).id);
    }

    @Override
    public final int getActionId() {
        return R.id.action_movies_home_to_movie;
    }

    public final int hashCode() {
        // Assumes a non-null id; a null id makes hashCode throw.
        return this.id.hashCode();
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("", this.id);
        return bundle;
    }

    public final String toString() {
        return new StringBuilder("ActionMoviesHomeToMovie(id=").append(this.id).append(")").toString();
    }
}
