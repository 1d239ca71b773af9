package app.core

import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.Callable

/**
 * Runs the query for this collector inside its own scope.
 */
internal suspend fun FlowCollector<Any?>.transactionQuery(
    inTransaction: Boolean,
    db: DatabaseHolder,
    inputTable: Array<String>,
    callable: Callable<*>
) {
    runInSuspendScope {
        // The outer collector is passed explicitly, not the scope's own receiver.
        observeQuery(inTransaction, db, this@transactionQuery, inputTable, callable)
    }
}
