/*
 * Coroutine body that fetches one page of popular TV shows from the TMDB "/tv/popular" endpoint
 * and parses the response into a list. Any exception during the request or parsing is swallowed,
 * and an empty list is returned instead. create copies only the page number into a fresh instance
 * for each run.
 */
package app.core;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class PopularTvShowsLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int page;

    public PopularTvShowsLoader(int page, Continuation continuation) {
        super(2, continuation);
        this.page = page;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new PopularTvShowsLoader(this.page, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((PopularTvShowsLoader)this.create((CoroutineScope) scope, (Continuation)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        List shows;
        try {
            TmdbApi tmdbApi = TmdbApi.INSTANCE;
            // The page number is sent as a string query parameter. Example: page 2 becomes the
            // pair "page" and "2".
            String pageString = String.valueOf(this.page);
            shows = TmdbApi.parseShows(TmdbApi.request("/tv/popular", new Pair("page", pageString)));
        } catch (Exception e) {
            e.getMessage();
            // A failed request and an empty page both yield an empty list, so callers cannot tell
            // them apart.
            shows = EmptyList.INSTANCE;
        }

        return shows;
    }
}
