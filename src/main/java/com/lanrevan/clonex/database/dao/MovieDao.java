package com.lanrevan.clonex.database.dao;

import com.lanrevan.clonex.models.Movie;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Room access to the movies table: favourites, watch history and lookups by id.
 */
public interface MovieDao {
    void insert(Movie movie);

    void update(Movie movie);

    void save(Movie movie);

    Movie getById(String id);

    Flow getByIdAsFlow(String id);

    Flow getByIds(List<String> ids);

    Flow getFavorites();

    Flow getWatchingMovies();

    final class DefaultImpls {
        /** Updates the stored row when getById finds one with this id, inserts otherwise. */
        public static void save(MovieDao movieDao, Movie movie) {
            Intrinsics.checkNotNullParameter(movie, "movie");
            if (movieDao.getById(movie.getId()) != null) {
                movieDao.update(movie);
            } else {
                movieDao.insert(movie);
            }
        }
    }
}
