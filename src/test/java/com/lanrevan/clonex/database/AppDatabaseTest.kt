package com.lanrevan.clonex.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.lanrevan.clonex.models.Episode
import com.lanrevan.clonex.models.Movie
import com.lanrevan.clonex.models.Season
import com.lanrevan.clonex.models.TvShow
import com.lanrevan.clonex.models.WatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun close() {
        closeOpenDatabases()
    }

    // Room refuses queries on the main thread, which is the test's thread under Robolectric.
    private fun <T> io(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> Flow<*>.list(): List<T> = first() as List<T>

    @Test
    fun favouriteMovieSavedTwiceIsUpdatedNotDuplicated() = io {
        val db = AppDatabase.versionInfo.getDatabaseFor(app, "LaMovie")
        val movie = Movie(id = "m1", title = "Uno", released = "2020-05-01").apply { isFavorite = true }
        db.itemDao.save(movie)
        assertEquals(listOf("m1"), db.itemDao.favorites.list<Movie>().map { it.id })
        assertEquals(2020, db.itemDao.getById("m1")!!.released!!.get(java.util.Calendar.YEAR))

        movie.isFavorite = false
        movie.watchHistory = WatchItem.WatchHistory(5L, 10L, 100L)
        db.itemDao.save(movie)
        assertTrue(db.itemDao.favorites.list<Movie>().isEmpty())
        assertEquals(10L, db.itemDao.getById("m1")!!.watchHistory!!.lastPlaybackPositionMillis)
        assertTrue(app.getDatabasePath("lamovie.db").exists())
    }

    @Test
    fun historyIsNewestFirstAndResetClearsLaterEpisodesOnly() = io {
        val db = AppDatabase.getInstance(app)
        val show = TvShow(id = "s", title = "Serie").apply { isFavorite = true }
        db.showDao.save(show)
        val seasons = listOf(Season(id = "s1", number = 1, tvShow = show), Season(id = "s2", number = 2, tvShow = show))
        db.mediaLoader.insertAll(seasons)
        val episodes = listOf(Triple("e1", seasons[0], 30L), Triple("e2", seasons[0], 10L), Triple("e3", seasons[1], 20L))
            .mapIndexed { i, (id, season, seen) ->
                Episode().apply {
                    this.id = id; number = i + 1; tvShow = show; this.season = season
                    isWatched = true; watchHistory = WatchItem.WatchHistory(seen, 1L, 2L)
                }
            }
        db.episodeDao.insertAll(episodes)

        assertEquals(listOf("e1", "e3", "e2"), db.episodeDao.watchingEpisodes.list<Episode>().map { it.id })
        assertEquals(listOf("s1", "s2"), db.mediaLoader.getSeasonsByTvShow("s").map { it.id })
        assertEquals(listOf("e3"), db.episodeDao.getEpisodesBySeason("s", 2).map { it.id })
        assertEquals(listOf("s"), db.showDao.favorites.list<TvShow>().map { it.id })

        db.episodeDao.resetProgressionFromEpisode("e1")
        assertEquals(listOf(true, false, false), db.episodeDao.getByTvShowId("s").map { it.isWatched })
    }

    @Test
    fun versionOneFileIsMigratedToThree() = io {
        val file = app.getDatabasePath("viejo.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.version = 1 }

        val db = AppDatabase.versionInfo.getDatabaseFor(app, "Viejo")
        db.itemDao.insert(Movie(id = "m", title = "T"))
        assertEquals(3, db.openHelper.readableDatabase.version)
        assertEquals("T", db.itemDao.getById("m")!!.title)
    }

    @Test
    fun arCacheVersionOneGetsItsTableOnOpen() = io {
        val file = app.getDatabasePath("ar_cache.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { it.version = 1 }

        val db = Room.databaseBuilder(app, ArCacheDatabase::class.java, "ar_cache.db")
            .addMigrations(ArCacheDatabase.MIGRATION_1_2).build()
        db.query("SELECT channelId FROM ar_dash_cache", null).use { assertEquals(0, it.count) }
        assertEquals(2, db.openHelper.readableDatabase.version)
        db.close()
    }
}
