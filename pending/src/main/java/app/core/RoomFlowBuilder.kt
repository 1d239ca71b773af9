package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.launch
import java.util.concurrent.Callable

/**
 * Corrutina del builder: ejecuta [callable] en el dispatcher de Room cada vez que las tablas
 * observadas se invalidan y emite los resultados en [flow].
 */
private class RoomFlowBuilder(
  private val inTransaction: Boolean,
  private val database: RoomDatabase,
  private val flow: FlowCollector<Any?>,
  private val tableNames: Array<String>,
  private val callable: Callable<Any?>,
) {
  suspend fun CoroutineScope.build() {
    // Conflated, so several invalidations before the loop reads collapse into one rerun.
    val trigger = Channel<Unit>(Channel.CONFLATED)

    val observer: RoomTrackingObserver = DynamicHelper(tableNames, trigger)

    // Señal inicial para que la consulta se ejecute una vez antes de cualquier invalidación.
    trigger.trySend(Unit)
    // El resultado no se usa; el dispatcher depende solo de [inTransaction].
    ConnectionType.check(coroutineContext[Job])

    // Each executor is wrapped once per database, then reused from backingFieldMap under a fixed
    // key.
    val dispatcher = if (inTransaction) {
      database.backingFieldMap.getOrPut("TransactionDispatcher") {
        database.transactionExecutor.asCoroutineDispatcher()
      } as CoroutineDispatcher
    } else {
      database.backingFieldMap.getOrPut("QueryDispatcher") {
        database.queryExecutor.asCoroutineDispatcher()
      } as CoroutineDispatcher
    }

    // Unbuffered: each send suspends until emitAll below takes the value.
    val invalidationRequests = Channel<Any?>()

    // Ejecuta el bucle de consultas en el dispatcher de Room como hijo de este scope.
    launch(dispatcher) {
      RoomQueryCollector(database, observer, trigger, callable, invalidationRequests).run()
    }

    // Returns only once the channel closes, and cancels the channel if collection fails.
    flow.emitAll(invalidationRequests)
  }
}
