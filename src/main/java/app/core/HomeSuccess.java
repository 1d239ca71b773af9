/*
 * Immutable UI state carrying the home screen's channel, movie and TV show lists, with value
 * equality over all three.
 */
package app.core;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HomeSuccess implements UiState {
    public final List channels;
    public final List movies;
    public final List tvShows;

    public HomeSuccess(List channels, List movies, List tvShows) {
        this.channels = channels;
        this.movies = movies;
        this.tvShows = tvShows;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeSuccess)) return false;
        HomeSuccess that = (HomeSuccess) other;
        // areEqual tolerates null lists, so two states holding nulls in the same slots compare
        // equal.
        if (!Intrinsics.areEqual(this.channels, that.channels)) return false;
        if (!Intrinsics.areEqual(this.movies, that.movies)) return false;
        return Intrinsics.areEqual(this.tvShows, that.tvShows);
    }

    @Override
    public final int hashCode() {
        // Computed as (channels·31 + movies)·31 + tvShows; hashes 1, 2 and 3 give 1026. Every list
        // is dereferenced here, so all three must be non-null before the state is hashed.
        return this.tvShows.hashCode() + (this.channels.hashCode() * 31 + this.movies.hashCode()) * 31;
    }

    @Override
    public final String toString() {
        return "Success(channels=" + this.channels + ", movies=" + this.movies + ", tvShows=" + this.tvShows + ")";
    }
}
