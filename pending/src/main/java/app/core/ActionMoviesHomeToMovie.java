package app.core;

import android.os.Bundle;

import com.lanrevan.clonex.R;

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

    @Override // app.core.NavDirections
    public final int getActionId() {
        return R.id.action_movies_home_to_movie;
    }

    public final int hashCode() {
        return this.id.hashCode();
    }

    @Override // app.core.NavDirections
    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("", this.id);
        return bundle;
    }

    public final String toString() {
        return ConnectionType.toStringWith(new StringBuilder("ActionMoviesHomeToMovie(id="), this.id, ")");
    }
}
