package androidx.room

import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.util.concurrent.Callable

/**
 * Stand-in for room-ktx's CoroutinesRoom.createFlow (room-ktx is not on Maven Central): runs the
 * query once, then again each time one of the observed tables changes.
 */
class CoroutinesRoom private constructor() {
    companion object {
        @JvmStatic
        fun <R> createFlow(
            db: RoomDatabase,
            inTransaction: Boolean,
            tableNames: Array<String>,
            callable: Callable<R>,
        ): Flow<R> = flow {
            val changes = Channel<Unit>(Channel.CONFLATED)
            val observer = object : InvalidationTracker.Observer(tableNames) {
                override fun onInvalidated(tables: MutableSet<String>) {
                    changes.trySend(Unit)
                }
            }
            changes.trySend(Unit)
            val executor = if (inTransaction) db.transactionExecutor else db.queryExecutor
            val dispatcher = executor.asCoroutineDispatcher()
            db.invalidationTracker.addObserver(observer)
            try {
                for (signal in changes) {
                    emit(withContext(dispatcher) { callable.call() })
                }
            } finally {
                db.invalidationTracker.removeObserver(observer)
            }
        }
    }
}
