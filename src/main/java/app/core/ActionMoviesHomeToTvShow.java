/*
 * Navigation direction for the action_movies_home_to_tv_show action that carries one movie id,
 * which goes into the arguments under the key "id". Two instances are equal, and hash alike, when
 * their ids are equal.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;


public final class ActionMoviesHomeToTvShow implements NavDirections {
    public final String movieId;

    public ActionMoviesHomeToTvShow(String movieId) {
        this.movieId = movieId;
    }

    @Override
    public final Bundle getArguments() {
        // A new Bundle is built on each call, so callers can change it without touching this
        // object.
        Bundle bundle = new Bundle();
        bundle.putString("id", this.movieId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_movies_home_to_tv_show;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionMoviesHomeToTvShow)) {
            return false;
        }
        ActionMoviesHomeToTvShow other = (ActionMoviesHomeToTvShow) obj;
        if (!Intrinsics.areEqual(this.movieId, other.movieId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Requires a non-null movieId; equals compares ids with the null-safe areEqual.
        return this.movieId.hashCode();
    }

    @Override
    public final String toString() {
        return new StringBuilder("ActionMoviesHomeToTvShow(id=").append(this.movieId).append(")").toString();
    }
}
