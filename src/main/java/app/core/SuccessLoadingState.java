/*
 * Loading-state value for a successfully loaded movie. It holds a non-null Movie and compares,
 * hashes and prints by that movie alone.
 */
package app.core;

import com.lanrevan.clonex.models.Movie;
import kotlin.jvm.internal.Intrinsics;

public final class SuccessLoadingState extends ContinueWatchingSource {
    public final Movie movie;

    public SuccessLoadingState(Movie movie) {
        // Rejecting null here lets hashCode call movie.hashCode without a check.
        Intrinsics.checkNotNullParameter(movie, "movie");
        this.movie = movie;
    }

    @Override
    public final boolean equals(Object that) {
        if (this == that) {
            return true;
        } else if (!(that instanceof SuccessLoadingState)) {
            return false;
        } else {
            SuccessLoadingState state = (SuccessLoadingState) that;

            if (!Intrinsics.areEqual(this.movie, state.movie)) {
                return false;
            } else {

                return true;
            }
        }
    }

    @Override
    public final int hashCode() {
        return this.movie.hashCode();
    }

    @Override
    public final String toString() {
        return "SuccessLoading(movie=" + this.movie + ')';
    }
}
