/*
 * Merges a loaded movie state with stored data: the movie's own playback state, the playback state
 * of recommended movies and the favourite flag of recommended shows. invoke puts its four
 * arguments in a fresh instance and runs invokeSuspend at once. Any state other than
 * SuccessLoadingState passes through unchanged; otherwise a copied movie is returned whose
 * recommendations keep their order, with each entry replaced only where stored data differs.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.lanrevan.clonex.models.Movie;
import com.lanrevan.clonex.models.Show;
import com.lanrevan.clonex.models.TvShow;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class CuePairMerger extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    /**
     * Inputs of one merge: head is the loading state, tail the stored copy of the movie or null,
     * leftSegments the stored movies and rightSegments the stored shows.
     */
    public ContinueWatchingSource head;
    public Movie tail;
    public List leftSegments;
    public List rightSegments;

    public CuePairMerger(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);

        ContinueWatchingSource current = this.head;
        Movie remote = this.tail;

        Iterable localItems = this.leftSegments;
        Iterable remoteItems = this.rightSegments;

        // Only a success state carries a movie to merge, so any other state is returned as it is.
        if (!(current instanceof SuccessLoadingState)) {
            return current;
        }

        Movie localMovie = ((SuccessLoadingState) current).movie;

        Iterable<Show> recommendations = localMovie.getRecommendations();

        ArrayList<Show> mergedRecommendations =
                new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recommendations, 10));

        Iterator<Show> i = recommendations.iterator();

        while (true) {
            if (!i.hasNext())
                break;

            Show localItem = i.next();

            Show resolved;
            if (localItem instanceof Movie) {
                resolved = localItem;

                Movie m = (Movie) localItem;

                // The first stored movie with the same id wins; elements of leftSegments are cast
                // to Movie, so that list must hold only movies.
                Iterator<Movie> rit = localItems.iterator();
                Movie found = null;

                while (rit.hasNext()) {
                    Movie obj = rit.next();
                    
                    if (Intrinsics.areEqual(obj.getId(), m.getId())) {
                        found = obj;
                        break;
                    }
                }

                Movie remoteRemoteItem = found;

                // A copy is made only when playback states differ, so unchanged items keep their
                // identity and the original is never modified.
                if (remoteRemoteItem != null && !m.samePlaybackState(remoteRemoteItem)) {
                    Movie mergedMovie = Movie.copyMovie(m, null, null, 32767);
                    mergedMovie.copyPlaybackStateFrom(remoteRemoteItem);
                    resolved = mergedMovie;
                }
            } else if (localItem instanceof TvShow) {
                resolved = localItem;

                TvShow t = (TvShow) localItem;

                Iterator<TvShow> rt = remoteItems.iterator();

                TvShow foundTvShow = null;

                while (rt.hasNext()) {
                    TvShow obj = rt.next();

                    if (Intrinsics.areEqual(obj.getId(), t.getId())) {
                        foundTvShow = obj;
                        break;
                    }
                }

                TvShow rt2 = foundTvShow;

                // A show missing from storage, or whose stored favourite flag matches, is kept as
                // is; otherwise a copy takes the stored flag.
                if (rt2 == null) {
                    resolved = t;
                } else {
                    TvShow finalShow = null;
                    if (t.isFavorite() != rt2.isFavorite())
                        finalShow = rt2;

                    if (finalShow != null) {
                        TvShow mergedTvShow = TvShow.copy(t,
                                null, null, null, null, null, null, 65535
                        );
                        mergedTvShow.setFavorite(finalShow.isFavorite());
                        resolved = mergedTvShow;
                    } else {
                        resolved = t;
                    }
                }
            } else {
                // Recommendations must be movies or TV shows; any other Show subtype fails the
                // whole merge.
                throw new NoWhenBranchMatchedException();
            }

            mergedRecommendations.add(resolved);
        }

        // The movie is copied with the merged list even if no recommendation changed; the stored
        // copy's playback state is applied last, when present.
        Movie merged = Movie.copyMovie(localMovie, null,
                mergedRecommendations, 24575
        );

        if (remote != null) {
            merged.copyPlaybackStateFrom(remote);
        }

        return new SuccessLoadingState(merged);
    }

    /**
     * Merges the loaded state with the stored movies and shows (and the stored copy of the movie
     * itself, or null) that the database flows give.
     */
    @Override
    public final Object invoke(Object state, Object movie, Object movies, Object shows) {
        // invokeSuspend here never suspends, so its result is returned directly.
        CuePairMerger merger = new CuePairMerger(4, null);
        merger.head = (ContinueWatchingSource) state;
        merger.tail = (Movie) movie;
        merger.leftSegments = (List) movies;
        merger.rightSegments = (List) shows;
        return merger.invokeSuspend(Unit.INSTANCE);
    }
}
