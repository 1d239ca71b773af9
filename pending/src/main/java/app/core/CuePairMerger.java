package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CuePairMerger extends SuspendBlock implements Binding {
    public ContinueWatchingSource head;
    public Movie tail;
    public List leftSegments;
    public List rightSegments;

    public CuePairMerger(int arity, ResumeHandle continuation) {
        super(arity, continuation);
    }

    /**
     * Resumes with the loaded state. Anything other than a success is returned unchanged.
     */
    @Override
    public final Object r(Object object) {
        ResultChecks.throwOnFailure(object);

        ContinueWatchingSource current = this.head;
        Movie remote = this.tail;

        Iterable localItems = this.leftSegments;
        Iterable remoteItems = this.rightSegments;

        if (!(current instanceof SuccessLoadingState)) {
            return current;
        }

        Movie localMovie = ((SuccessLoadingState) current).movie;

        Iterable<Marker2> recommendations = localMovie.recommendations;

        // Capacity comes from the recommendation count, with 10 when it is unknown.
        ArrayList<Marker2> mergedRecommendations =
                new ArrayList<>(IterableUtilsKt.sizeOrDefault(recommendations, 10));

        Iterator<Marker2> i = recommendations.iterator();

        while (true) {
            if (!i.hasNext())
                break;

            Marker2 localItem = i.next();

            Marker2 resolved;
            if (localItem instanceof Movie) {
                resolved = localItem;

                Movie m = (Movie) localItem;

                // Movies are matched by id against leftSegments, and the first match wins. A copy
                // is made only when the playback state differs.
                Iterator<Movie> rit = localItems.iterator();
                Movie found = null;

                while (rit.hasNext()) {
                    Movie obj = rit.next();
                    
                    if (Checks.areEqual(obj.id, m.id)) {
                        found = obj;
                        break;
                    }
                }

                Movie remoteRemoteItem = found;

                if (remoteRemoteItem != null && !m.samePlaybackState(remoteRemoteItem)) {
                    Movie mergedMovie = Movie.copyMovie(m, null, null, 32767);
                    mergedMovie.copyPlaybackStateFrom(remoteRemoteItem);
                    resolved = mergedMovie;
                }
            } else if (localItem instanceof TvShow) {
                resolved = localItem;

                TvShow t = (TvShow) localItem;

                // Shows are matched by id against rightSegments. Only a differing watch state
                // produces a copy.
                Iterator<TvShow> rt = remoteItems.iterator();

                TvShow foundTvShow = null;

                while (rt.hasNext()) {
                    TvShow obj = rt.next();

                    if (Checks.areEqual(obj.id, t.id)) {
                        foundTvShow = obj;
                        break;
                    }
                }

                TvShow rt2 = foundTvShow;

                if (rt2 == null) {
                    resolved = t;
                } else {
                    TvShow finalShow = null;
                    if (t.watchState != rt2.watchState)
                        finalShow = rt2;

                    if (finalShow != null) {
                        TvShow mergedTvShow = TvShow.copy(t,
                                null, null, null, null, null, null, 65535
                        );
                        mergedTvShow.watchState = finalShow.watchState;
                        resolved = mergedTvShow;
                    } else {
                        resolved = t;
                    }
                }
            } else {
                // Recommendations must be movies or shows; any other type throws.
                throw new NoWhenBranch();
            }

            mergedRecommendations.add(resolved);
        }

        Movie merged = Movie.copyMovie(localMovie, null,
                mergedRecommendations, 24575
        );

        // The tail's playback state, when present, overrides that of the merged movie.
        if (remote != null) {
            merged.copyPlaybackStateFrom(remote);
        }

        return new SuccessLoadingState(merged);
    }
}
