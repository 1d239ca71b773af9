/*
 * Describes one navigation action with a single string argument: getArguments puts id under the
 * key "id" in a new Bundle, and getActionId names the action resource. Two instances are equal
 * when their ids match under Intrinsics.areEqual. hashCode uses the id's own hash, so id must be
 * non-null before hashing.
 */
package app.core;

import android.os.Bundle;

import com.lanrevan.clonex.R;

import androidx.navigation.NavDirections;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesToTvShowAction implements NavDirections {
    public final String id;

    public FavoritesToTvShowAction(String str) {
        this.id = str;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        bundle.putString("id", this.id);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_favorites_to_tv_show;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FavoritesToTvShowAction)) {
            return false;
        }
        FavoritesToTvShowAction other = (FavoritesToTvShowAction) obj;
        if (!Intrinsics.areEqual(this.id, other.id)) {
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
        return "ActionFavoritesToTvShow(id=" + this.id + ")";
    }
}
