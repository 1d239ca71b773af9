/*
 * Navigation action from the home screen to the movie screen that passes one string id as the "id"
 * argument. Equality, hashing and toString use only that id, so two actions with the same id
 * compare equal.
 */
package app.core;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.lanrevan.clonex.R;

import kotlin.jvm.internal.Intrinsics;

public final class HomeToMovieAction implements NavDirections {
    public final String id;

    public HomeToMovieAction(String id) {
        this.id = id;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.id);
        return bundle;
    }

    @Override
    public final int getActionId() {
        // Resource ID of the action_home_to_movie navigation action that the controller resolves.
        return R.id.action_home_to_movie;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HomeToMovieAction)) {
            return false;
        }

        HomeToMovieAction that = (HomeToMovieAction) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionHomeToMovie(id=" + this.id + ")";
    }

}
