package app.core

import com.lanrevan.clonex.models.Movie
import kotlinx.coroutines.CoroutineScope

/** EventosRepository's details of an event: the one its last load listed under [id]. */
class FetchDetailsCall(private val id: String, continuation: kotlin.coroutines.Continuation<*>?) :
    suspend (CoroutineScope) -> Movie {
    override suspend fun invoke(scope: CoroutineScope): Movie =
        EventosRepository.cache[id] ?: throw NoSuchElementException("Evento no encontrado: $id")
}
