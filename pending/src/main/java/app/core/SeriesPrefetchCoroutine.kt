package app.core

suspend fun prefetchSeries(seriesId: String) =
    runInSuspendScope {
        app.core.MovieRecommendations(seriesId)
    }
