package app.core

import com.lanrevan.clonex.database.AppDatabase
import com.lanrevan.clonex.database.dao.MovieDao
import com.lanrevan.clonex.database.dao.TvShowDao
import com.lanrevan.clonex.models.People
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each list of stored rows that a DAO flow emits to the downstream collector; [tag] names
 * the lookup that made it (the sync jobs pass their own).
 */
class QuickTestService<T>(private val collector: FlowCollector<T>, @JvmField val tag: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) = collector.emit(value as T)
}

/** The collector that forwards a DAO lookup's rows to [store]. */
fun <T> fromDao(store: FlowCollector<T>, tag: Int): FlowCollector<Any?> = QuickTestService(store, tag)

fun AppDatabase.tvShowDao(): TvShowDao = getShowDao()

/** The stored movies among [ids], as they change. */
fun MovieDao.findByIds(ids: List<String>): Flow<*> = getByIds(ids)

/** The stored TV shows among [ids], as they change. */
fun TvShowDao.findByIds(ids: List<String>): Flow<*> = getByIds(ids)

/** A person's items: the titles of their filmography. */
val People.items: List<Any?> get() = filmography

/** A movie's items: the titles recommended with it, which the detail screen lists. */
val com.lanrevan.clonex.models.Movie.items: List<Any?> get() = recommendations
